package com.player.video.images;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.player.video.AppPreferences;
import com.player.video.AppnextInterstitialManager;
import com.videoplayer.xxvideoplayer.R;

/**
 * Full-screen view of one image with two tap-counter boxes. Once both counters are worked down and
 * tapped at 1, an interstitial shows, and closing it stores the image id as unlocked.
 */
public class ImageViewActivity extends AppCompatActivity {

    ImageView imageView;
    RelativeLayout leftBox, rightBox;
    TextView leftCounter, rightCounter;
     /**
      * Both flags start false. Only rightUnlocked has an initializer, while leftUnlocked relies on
      * the field default.
      */
     boolean leftUnlocked, rightUnlocked = false;
     AppPreferences prefs;
    String imageId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_view);
        prefs = new AppPreferences(this);
        RelativeLayout RL = findViewById(R.id.banner_container);
        if (prefs.getAdsStatus() != 0 && prefs.getAdsStatus() != 1) {
            prefs.getAdsStatus();
        }
        imageView = findViewById(R.id.imgeview);
        leftBox = findViewById(R.id.relative_one);
        rightBox = findViewById(R.id.relative_two);
        leftCounter = findViewById(R.id.txt_one);
        rightCounter = findViewById(R.id.txt_two);
        // These extras come from AdClosedListener. The image path is appended to
        // ImageListActivity.imageBaseUrl, so the list screen must have set it first.
        imageId = getIntent().getStringExtra("id");
        String  name = getIntent().getStringExtra("image");


        Glide.with(this)
                .load(ImageListActivity.imageBaseUrl+name).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);



        // Images already unlocked hide both boxes at once.
        if (prefs.getFlag(imageId)) {

            leftBox.setVisibility(View.GONE);
            rightBox.setVisibility(View.GONE);

        }



        leftBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The counter text must parse as an int. Each tap lowers it by one, and a tap at 1
                // completes the box, so "3" takes three taps.
                String count = leftCounter.getText().toString();
                if (Integer.parseInt(count) == 1) {
                    leftUnlocked = true;

                    // Whichever box completes second triggers the ad. That box is hidden, and the
                    // flag written, only from onAdClosed.
                    if (rightUnlocked) {
                        AppnextInterstitialManager.getInstance().showAd(new AppnextInterstitialManager.OnAdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                leftBox.setVisibility(View.INVISIBLE);

                                // Same id key that ImageAdapter checks with getFlag.
                                prefs.setFlag(imageId);

                            }
                        });
                    } else {
                        leftBox.setVisibility(View.INVISIBLE);

                    }
                } else {
                    int l = Integer.parseInt(count) - 1;
                    leftCounter.setText(String.valueOf(l));
                }
            }
        });
        rightBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String count = rightCounter.getText().toString();
                if (Integer.parseInt(count) == 1) {
                    rightUnlocked = true;

                    if (leftUnlocked) {
                        // Mirrors the left box, with the roles of the two flags swapped.
                        AppnextInterstitialManager.getInstance().showAd(new AppnextInterstitialManager.OnAdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                rightBox.setVisibility(View.INVISIBLE);

                                prefs.setFlag(imageId);

                            }
                        });
                    } else {
                        rightBox.setVisibility(View.INVISIBLE);

                    }
                } else {
                    int r = Integer.parseInt(count) - 1;

                    rightCounter.setText(String.valueOf(r));
                }
            }
        });


    }
}
