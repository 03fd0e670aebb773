/*
 * Binds a RecyclerView list in which even positions can be ad rows and the other positions are
 * series rows. When any ad images are present, an even position shows the label of a randomly
 * picked image, and a tap opens MainActivity.siteUrl in a Chrome custom tab. Every other row is
 * titled from its position, and a tap passes that position's link to the listener given to the
 * constructor. The row count comes from the series list alone.
 */
package com.player.video.webSeries;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.player.video.MainActivity;
import com.player.video.images.ImageItem;
import com.videoplayer.xxvideoplayer.R;

import java.util.List;
import java.util.Random;

public class WebSeriesAdapter extends RecyclerView.Adapter<WebSeriesAdapter.SeriesViewHolder> {
    Context context;
    private List<WebSeriesItem> seriesList;
    /**
     * Called only from series rows. Ad rows open the site themselves and never reach the listener.
     */
    private OnLinkClickListener clickListener;
    /**
     * Only read for its size and for labels. An empty list turns every even position into an
     * ordinary series row.
     */
    private List<ImageItem> imageList;

    public interface OnLinkClickListener {
        void onLinkClick(String link);
    }

    /**
     * Caches the row's views so that each bind only sets text, visibility and a listener.
     * cardView, not the whole row, is the tap target.
     */
    public class SeriesViewHolder extends RecyclerView.ViewHolder {
        public TextView adsView;
        CardView cardView;
        public TextView titleView;

        public SeriesViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.Name);
            this.adsView = (TextView) view.findViewById(R.id.txt_ads);
            CardView cardLayout = (CardView) view.findViewById(R.id.cardview);
            this.cardView = (CardView) view.findViewById(R.id.card_main);
        }
    }

    /**
     * The lists are kept as references, not copied, so items the caller later adds to imageList
     * are seen by the next bind.
     */
    public WebSeriesAdapter(Context context, List<WebSeriesItem> seriesList, List<ImageItem> imageList, OnLinkClickListener clickListener) {
        this.seriesList = seriesList;
        this.context = context;
        this.imageList = imageList;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder seriesViewHolder, final int i) {
        // Even positions show a random ad entry when ad images are available
        if (i % 2 == 0 && this.imageList.size() != 0) {
            seriesViewHolder.adsView.setVisibility(View.VISIBLE);
            // An index from 0 to size-1: with 4 images it is 0 to 3. A new pick is made on every
            // bind, so a row can show a different ad after scrolling.
            int random = new Random().nextInt(this.imageList.size());
            seriesViewHolder.titleView.setText(this.imageList.get(random).getLabel());
            // Clicks are handled here because ad rows have no link of their own to hand to the
            // listener.
            seriesViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    customTabsIntent.launchUrl(WebSeriesAdapter.this.context, Uri.parse(MainActivity.siteUrl));
                }
            });
            // Returning here stops the series-row code below from overwriting the ad title and
            // click listener.
            return;
        }
        // Holders are recycled, so this GONE undoes a VISIBLE left by an earlier ad bind, just as
        // the listener below replaces the ad one.
        seriesViewHolder.adsView.setVisibility(View.GONE);
        try {
            WebSeriesItem item = this.seriesList.get(i);
            // The text depends only on the position: position 1 shows "Web Series 2" and position
            // 3 shows "Web Series 4".
            seriesViewHolder.titleView.setText("Web Series " + (i + 1));
        } catch (IndexOutOfBoundsException e) {
            e.fillInStackTrace();
        }
        seriesViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is looked up at tap time using the position captured at bind time, not
                // read once at bind.
                String url = WebSeriesAdapter.this.seriesList.get(i).getLink();
                WebSeriesAdapter.this.clickListener.onLinkClick(url);
            }
        });
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_web, viewGroup, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // With the placeholder-interleaved list from the activity this is twice the series count,
        // for example 6 rows for 3 series.
        return this.seriesList.size();
    }
}
