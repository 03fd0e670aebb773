/*
 * Lists video folders in a RecyclerView and mixes in promotional rows drawn from nativeAds. For a
 * folder row, each bind scans the folder with listVideos to show its video count, and a tap passes
 * the found files and the folder name to OnFolderClickListener. Promotional rows instead open
 * MainActivity.siteUrl in a Chrome custom tab. folderNames and folderPaths are parallel lists read
 * at the same position, and folderNames alone sets the row count.
 */
package com.player.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.player.video.images.ImageItem;
import com.videoplayer.xxvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder>{

    ArrayList<String> folderNames = new ArrayList<>();
    ArrayList<String> folderPaths = new ArrayList<>();
    private OnFolderClickListener folderClickListener;
    private List<ImageItem> nativeAds;
     Context context;

    public interface  OnFolderClickListener {
        void onFolderClick(ArrayList<File> videos, String folderName);
    }

    public FolderAdapter(Context context, ArrayList<String> folderNames, ArrayList<String> folderPaths, List<ImageItem> nativeAds, OnFolderClickListener folderClickListener) {
        this.folderNames = folderNames;
        this.folderPaths = folderPaths;
        this.nativeAds = nativeAds;
        this.context = context;
        this.folderClickListener = folderClickListener;
    }



    /**
     * Scans only the direct children of root, not subfolders. It keeps names ending in ".mp4" or
     * ".gif" with case-sensitive matching, so "clip.MP4" is skipped. A root that cannot be listed
     * makes listFiles return null, which gives an empty list.
     */
    public static ArrayList<File> listVideos(File root) {
        Log.e("FILE", root.getAbsolutePath());
        ArrayList<File> videos = new ArrayList<>();
        File[] files = root.listFiles();
        if (files != null) {
            for (File singleFile: files) {
                if (singleFile.getName().endsWith(".mp4") || singleFile.getName().endsWith(".gif")) {
                    if (!videos.contains(singleFile))
                        videos.add(singleFile);
                }
            }
        } else {
            Log.e("FILES", "NODATAFOUND");
        }
        return videos;
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folder_list_row, viewGroup, false);
        return new FolderViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused at
        // the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        Log.e("SizeOfFolder", String.valueOf(folderNames.size()));
        // Only folderNames is counted; a shorter folderPaths is handled by the catch in
        // onBindViewHolder.
        return folderNames.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, countView, adsView;
        RelativeLayout folderContainer;
        ImageView folderImage;


        public FolderViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_name);
            adsView = itemView.findViewById(R.id.txt_ads);
            countView = itemView.findViewById(R.id.txt_number);
            folderContainer = itemView.findViewById(R.id.video_folder);
            folderImage = itemView.findViewById(R.id.img_folder);
        }
    }

    @Override
    public void onBindViewHolder( final FolderViewHolder holder, final int position) {

        // Whenever nativeAds has entries, even positions become ad rows. The folders at positions
        // 0, 2, 4 and so on are then not shown, and only odd positions show folders.
        if((position %2) == 0 && nativeAds.size() != 0 ) {
            holder.adsView.setVisibility(View.VISIBLE);

            final int max = nativeAds.size() - 1;
            final int min = 0;
            // range equals nativeAds.size(), so nextInt picks an index from 0 to size-1. With 3
            // ads, rand2 is 0, 1 or 2, drawn again on every bind.
            int range = max - min + 1;

            int rand2 = new Random().nextInt(range) + min;
            holder.nameView.setText(nativeAds.get(rand2).getLabel());
            holder.countView.setText(nativeAds.get(rand2).getTitle());
            Glide.with(context)
                    .load(nativeAds.get(rand2).getPhoto()).centerCrop().placeholder(R.mipmap.ic_launcher_foreground).into(holder.folderImage);

            holder.folderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    // NEW_TASK allows the tab to be started from the adapter's context even when
                    // that context is not an Activity.
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    customTabsIntent.launchUrl( context, Uri.parse(MainActivity.siteUrl));

                }
            });
        } else {
            holder.adsView.setVisibility(View.GONE);
        holder.nameView.setText(folderNames.get(position));
         try {
             // The directory is scanned again on every bind, on the thread doing the binding.
             final ArrayList<File> videos = listVideos(new File(folderPaths.get(position)));
             int numberOfItems = videos.size();
             holder.countView.setText(String.valueOf(numberOfItems) + " videos");
             holder.folderContainer.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     folderClickListener.onFolderClick(videos, folderNames.get(position));
                 }

             });
         } catch (IndexOutOfBoundsException e) {
             // Reached when folderPaths has fewer entries than folderNames. The row keeps its name
             // but gets no count and no click listener.
             Log.e("FolderAdapter", "Somgthing Wrong !!");
         }

    }
    }

}
