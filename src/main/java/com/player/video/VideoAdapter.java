package com.player.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.player.video.images.ImageItem;
import com.videoplayer.xxvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener itemClickListener;

    ArrayList<File> files = new ArrayList<>();
    Context context;
    List<ImageItem> nativeAds;
    List<Object> items;
    /**
     * Created in onCreateViewHolder, so it is non-null by the time any bind runs.
     */
    AppPreferences prefs;

    public interface  OnItemClickListener {
        void onItemClick(ArrayList<File> files, String item, int position);
    }

    public VideoAdapter(Context context, ArrayList<File> files, List<Object> items, List<ImageItem> nativeAds, OnItemClickListener itemClickListener) {
       this.files = files;
        this.context = context;
       this.items = items;
        this.nativeAds = nativeAds;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entries must not be null, since equals is called on each one; any object not equal to
        // "ad" is handled as a video.
        if (items.get(position).equals("ad")) {
            return 1;
        }
        return 0;
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        RelativeLayout selectContainer;

        public VideoViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.iv_image);
            this.selectContainer = view.findViewById(R.id.rl_select);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) != 1){
        RequestBuilder<Drawable> requestBuilder = Glide
                .with(context)
                .load("file://" + items.get(position));
        // After the thumbnail request, the overlay is made white but fully transparent, so the
        // image stays visible while the overlay still takes the taps.
        requestBuilder.into(((VideoViewHolder) holder).imageView);
            ((VideoViewHolder) holder).selectContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
            ((VideoViewHolder) holder).selectContainer.setAlpha(0);
        ((VideoViewHolder) holder).selectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole files list is passed. position counts ad rows as well, so when ads
                // come before it, it can differ from the item's index in files.
                itemClickListener.onItemClick(files ,String.valueOf(items.get(position)), position);
            }
        });
    } else {
            if (prefs.getAdsStatus() != 0) {
                if (prefs.getAdsStatus() != 0){
                  }
            }

            final int max = nativeAds.size() - 1;
            final int min = 0;
            // range is nativeAds.size(), so with 4 ads rand2 is 0 to 3. An empty nativeAds gives
            // range 0, and nextInt then throws IllegalArgumentException, so any "ad" entry
            // requires at least one ad item.
            int range = max - min + 1;

            int rand2 = new Random().nextInt(range) + min;

            ((AdViewHolder)holder).primaryText.setText(nativeAds.get(rand2).getLabel());
            ((AdViewHolder)holder).bodyText.setText(nativeAds.get(rand2).getLabel());
            // The same photo fills both the large media image and the small icon, and the label
            // goes into both text views.
            Glide.with(context)
                    .load(nativeAds.get(rand2).getPhoto()).centerCrop().placeholder(R.mipmap.ic_launcher_foreground).into(((AdViewHolder)holder).mediaImage);
            Glide.with(context)
                    .load(nativeAds.get(rand2).getPhoto()).centerCrop().placeholder(R.mipmap.ic_launcher_foreground).into(((AdViewHolder)holder).iconImage);

            ((AdViewHolder)holder).nativeAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    // Setting the package sends the tab to Chrome rather than to the user's
                    // default browser.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    customTabsIntent.launchUrl( context, Uri.parse(MainActivity.siteUrl));

                }
            });

            ((AdViewHolder)holder).ctaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    customTabsIntent.launchUrl( context, Uri.parse(MainActivity.siteUrl));

                }
            });
    }
}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new AppPreferences is built each time a holder is created.
        prefs = new AppPreferences(context);
        // Creamos una nueva vista
        // Inflamos la vista desde el xml
        if(viewType != 1) {

        // Every type other than 1 uses the video layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_videos, parent, false);
        return new VideoViewHolder(view);
        } else {

            // Type 1 inflates the ad template whose view ids AdViewHolder looks up.
            View viewAds = LayoutInflater.from(parent.getContext()).inflate(R.layout.gnt_medium_template_view2, parent, false);
            return new AdViewHolder(viewAds);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public ImageView mediaImage, iconImage;
        TextView primaryText,bodyText;
        RelativeLayout nativeAdView;
        Button ctaButton;


        public AdViewHolder(View view) {
            super(view);
            mediaImage = (ImageView) view.findViewById(R.id.media_view);
            iconImage = (ImageView) view.findViewById(R.id.icon);
            primaryText = (TextView) view.findViewById(R.id.primary);
            bodyText = (TextView) view.findViewById(R.id.body);
            nativeAdView = (RelativeLayout) view.findViewById(R.id.native_ad_view);
            ctaButton = (Button) view.findViewById(R.id.cta);

        }

    }
}
