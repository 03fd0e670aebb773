/*
 * Adapts a list of VideoItem into two row kinds chosen by getItemViewType: code 1 for an item
 * named exactly "ad", code 0 otherwise. onCreateViewHolder inflates the ad or the video layout
 * from that code. onBindViewHolder recomputes the code for the position to know which holder class
 * it may cast to, so these three methods must keep the same codes. updateItems swaps the whole
 * list, and nativeAds is read only when an ad row binds.
 */
package com.player.video.videos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.player.video.images.ImageItem;
import com.videoplayer.xxvideoplayer.R;

import java.util.List;
import java.util.Random;

/**
 * Grid of online videos. Items named "ad" bind as ad cards from a random ImageItem, the others as
 * their thumbnail and name. Taps are handled by the activity's RecyclerTouchListener.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<VideoItem> items;
    List<ImageItem> nativeAds;

    public interface ItemActionListener {
    }

    /**
     * Both lists are kept by reference, so later changes the caller makes to them show on the next
     * bind.
     */
    public VideoAdapter(Context context, List<VideoItem> items, String latest, List<ImageItem> nativeAds, ItemActionListener actionListener) {
        this.context = context;
        this.items = items;
        this.nativeAds = nativeAds;
    }

    /**
     * Takes the list as it is now and redraws the grid.
     */
    public void updateItems(List<VideoItem> items) {
        // notifyDataSetChanged rebinds every visible row; no per-item change is reported.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The literal is the receiver, so a null name gives code 0 instead of throwing.
        if ("ad".equals(items.get(position).getName())) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any code other than 1 gets the video layout.
        if (viewType != 1) {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.history_item, parent, false));
        }
        return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.gnt_medium_template_view2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 1) {
            VideoItem item = items.get(position);
            ((VideoViewHolder) holder).nameView.setText(item.getName());
            // The thumbnail address is VideoListActivity.thumbUrl followed by the item's thumb;
            // the launcher icon shows until Glide loads it.
            Glide.with(context)
                    .load(VideoListActivity.thumbUrl + item.getThumb()).centerCrop().placeholder(R.mipmap.ic_launcher_foreground).into(((VideoViewHolder) holder).thumbView);
        } else {
            // One ad is picked at random on each bind; nativeAds must not be empty.
            ImageItem ad = nativeAds.get(new Random().nextInt(nativeAds.size()));
            // This cast holds because code 1 rows were created as AdViewHolder in
            // onCreateViewHolder.
            AdViewHolder adHolder = (AdViewHolder) holder;
            adHolder.primaryText.setText(ad.getLabel());
            adHolder.bodyText.setText(ad.getTitle());
            Glide.with(context)
                    .load(ad.getPhoto()).centerCrop().placeholder(R.mipmap.ic_launcher_foreground).into(adHolder.mediaImage);
        }
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        TextView nameView;

        VideoViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.icon);
            nameView = view.findViewById(R.id.name);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView mediaImage;
        TextView primaryText, bodyText;

        AdViewHolder(View view) {
            super(view);
            mediaImage = view.findViewById(R.id.media_view);
            primaryText = view.findViewById(R.id.primary);
            bodyText = view.findViewById(R.id.body);
        }
    }
}
