package com.player.video.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.nativeads.MediaView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.NativeAdLayout;
import com.player.video.AppPreferences;
import com.player.video.TemplateView;
import com.videoplayer.xxvideoplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter mixing image rows and ad rows. Items whose id equals "ad" get view type 1, and all
 * others get 0.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    /**
     * Assigned in onCreateViewHolder(), so it stays null until the first holder is created. onBindViewHolder() relies on that
     * order.
     */
    AppPreferences prefs;
    List<ImageItem> items = new ArrayList<>();
    public String imageUrl;
    public ImageAdapter(Context context, List<ImageItem> imageItems, String latest) {

        this.context = context;
        // The list is kept, not copied, so addItems also appends to the caller's list.
        this.items = imageItems;


    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    @Override
    public int getItemViewType(int i) {
        // Every item needs a non-null id.
        if (items.get(i).getId().equals("ad")) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) != 1) {
            ImageItem imageItem = items.get(position);
            Log.e("id", imageItem.getId());
            // The base comes from the latest list response. For example, base "img/" plus photo
            // "a.jpg" gives "img/a.jpg".
            imageUrl = ImageListActivity.imageBaseUrl + imageItem.getPhoto();

            Log.e("Images", imageUrl);

            // Only unlocked images are loaded into the view, and locked rows show the lock icon
            // instead.
            if(prefs.getFlag(imageItem.getId())){

                RequestBuilder<Drawable> builder = Glide.with(context).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);

                builder.into(((ImageViewHolder) holder).image);

                ((ImageViewHolder) holder).lockIcon.setVisibility(View.GONE);

            }else{
                // A reused holder may still show an unlocked picture, so it is cleared.
                Glide.with(context).clear(((ImageViewHolder) holder).image);
                ((ImageViewHolder) holder).lockIcon.setVisibility(View.VISIBLE);
            }




                ((ImageViewHolder) holder).cardView.setOnClickListener(new ItemClickListener(this, position));


        } else {

            if (prefs.getAdsStatus() != 0 && prefs.getAdsStatus() != 1) {
                prefs.getAdsStatus();
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // A new AppPreferences is made on each holder creation, and the last one is what onBindViewHolder()
            // reads.
            prefs = new AppPreferences(context);
            if (viewType != 1) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_images, parent, false);

                return new ImageViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ad_unified, parent, false);

                return new AdViewHolder(view);
            }

    }


    /**
     * Appends to the same list the adapter reads, then calls notifyDataSetChanged().
     */
    public void addItems(List<ImageItem> imageItems) {
        items.addAll(imageItems);
        notifyDataSetChanged();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image,lockIcon;
        public CardView cardView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            lockIcon = (ImageView) itemView.findViewById(R.id.img_lock);
            cardView = (CardView) itemView.findViewById(R.id.cardview);
        }
    }



    /**
     * Holder for ad rows. It looks views up but binds nothing, and clickableViews holds the
     * install button and media view.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        MediaView mediaView;
        ArrayList<View> clickableViews;

        AdViewHolder(View view) {
            super(view);

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.nativeAdLayout);
            TemplateView templateView = (TemplateView) view.findViewById(R.id.my_template);

            NativeAdLayout nativeAdLayout = (NativeAdLayout) view.findViewById(R.id.native_ad_container);
            NativeAdView nativeAdView = (NativeAdView) view.findViewById(R.id.na_view);
            ImageView imageView = (ImageView) view.findViewById(R.id.na_icon);
            TextView textView = (TextView) view.findViewById(R.id.na_title);
            mediaView = (MediaView) view.findViewById(R.id.na_media);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

            Button install = (Button) view.findViewById(R.id.install);

            TextView rating = (TextView) view.findViewById(R.id.rating);
            TextView description = (TextView) view.findViewById(R.id.description);

            clickableViews = new ArrayList<>();
            clickableViews.add(install);
            clickableViews.add(mediaView);


        }

    }
}
