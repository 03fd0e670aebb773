/*
 * Plays one video full screen from the path passed under "video" in the launching intent. It takes
 * the file name from that path and hands both to the player view before starting playback at once.
 */
package com.player.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.videoplayer.xxvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

import tcking.github.com.giraffeplayer2.VideoInfo;
import tcking.github.com.giraffeplayer2.VideoView;

public class Activity_galleryview extends Activity {

    VideoView videoView;
    String videoUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes come before setContentView, because a no-title request must be made
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window=getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_galleryview);
        ArrayList<File> arrayList = new ArrayList<>();

        videoUrl = getIntent().getStringExtra("video");
        int po = getIntent().getIntExtra("Po",0);
        arrayList=(ArrayList<File>) getIntent().getSerializableExtra("fileList");
        Log.e("URL",  "---"+videoUrl);
        // Keeps the text after the last slash, so "/sdcard/Movies/a.mp4" gives "a.mp4"; with no
        // slash, lastIndexOf returns -1 and the whole string is kept. The "video" extra must be
        // present, or videoUrl is null and this call throws.
        String filename  = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
        Log.e("filename",filename);
        videoView = (VideoView) findViewById(R.id.video_view);

        VideoInfo videoInfo = videoView.getVideoInfo();
        videoInfo.u(Color.BLACK);
        videoInfo.x(filename);

        videoInfo.w(true);
        videoInfo.v(true);
        videoView.e(videoUrl);
        videoView.getPlayer().start();
    }

}
