/*
 * Lists watched videos as VideoItem rows, each showing its title and an image loaded by Glide from
 * imageUrl, with the launcher icon as placeholder. The adapter keeps the caller's list, so that
 * list's size sets the row count, and changes to it appear only after the adapter is notified.
 */
package com.player.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.videoplayer.xxvideoplayer.R;

import java.util.List;

public class VideoHistoryAdapter extends RecyclerView.Adapter<VideoHistoryAdapter.HistoryViewHolder>{

    private List<VideoItem> items;
    private Context context;

    public VideoHistoryAdapter(Context context, List<VideoItem> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never shared between positions.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.history_item, viewGroup, false);
        return new HistoryViewHolder(itemView);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder( HistoryViewHolder holder, final int position) {
        VideoItem item = items.get(position);
        // title and imageUrl are read as public fields, set through VideoItem's setters.
        holder.titleView.setText(item.title);
        Glide.with(context)
                .load(item.imageUrl).centerCrop().placeholder(R.mipmap.ic_launcher_foreground).into(holder.iconView);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        ImageView iconView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.name);
            // The selected state lets a marquee-ellipsized TextView scroll a long title without
            // needing focus.
            titleView.setSelected(true);
            iconView = itemView.findViewById(R.id.icon);

            Button nativeAd = (Button) itemView.findViewById(R.id.button);
            CardView centerCard = (CardView) itemView.findViewById(R.id.cardview);

        }
    }
}
