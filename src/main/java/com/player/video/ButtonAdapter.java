package com.player.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.player.video.images.ImageItem;
import com.videoplayer.xxvideoplayer.R;

import java.util.List;
import java.util.Random;

/**
 * Shows one card per ImageItem, with the label as title and the photo loaded into a KenBurnsView.
 * Every card opens the same MainActivity.siteUrl, whatever its item.
 */
public class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.ButtonViewHolder> {

    private Context context;
    int lowerBound = 0;
    int upperBound = 4;
    private List<ImageItem> items;


    public ButtonAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes made by the caller show up after the next
        // refresh.
        return items.size();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
        final ImageItem imageItem = items.get(position);
        holder.titleView.setText(imageItem.getLabel());
        Glide.with(context)
                .load(imageItem.getPhoto())
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher_foreground)
                .into(holder.iconView);

        Random rand = new Random();
        int random = rand.nextInt(upperBound - lowerBound + 1);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                // The intent is pinned to the Chrome package instead of letting the system choose
                // a browser.
                customTabsIntent.intent.setPackage("com.android.chrome");
                // NEW_TASK is needed to launch when the stored context is not an Activity.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(context, Uri.parse(MainActivity.siteUrl));
            }
        });

    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.btn_item,parent,false);
        return new ButtonViewHolder(view);
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        KenBurnsView iconView;
        CardView cardView;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.name);
            // A marquee title only scrolls while selected, so it is selected once here for every
            // holder.
            titleView.setSelected(true);
            iconView = itemView.findViewById(R.id.icon);
            Button btn = itemView.findViewById(R.id.button);
            cardView = itemView.findViewById(R.id.cardview);

        }
    }
}
