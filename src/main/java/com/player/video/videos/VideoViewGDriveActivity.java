/*
 * Shows one online video full screen with no title bar. It passes the "name" extra and fixed
 * values to the player's VideoInfo, then sets the address and starts playback at once.
 */
package com.player.video.videos;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.videoplayer.xxvideoplayer.R;

import tcking.github.com.giraffeplayer2.VideoInfo;
import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Plays one online video: VideoListActivity.videoUrl followed by the "video" extra, titled with the
 * "name" extra.
 */
public class VideoViewGDriveActivity extends Activity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this line comes
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_galleryview);
        videoView = (VideoView) findViewById(R.id.video_view);

        VideoInfo videoInfo = videoView.getVideoInfo();
        videoInfo.u(Color.BLACK);
        videoInfo.x(getIntent().getStringExtra("name"));
        videoInfo.w(true);
        videoInfo.v(true);
        // The address is plain concatenation, so the extra holds only the part after the base.
        videoView.e(VideoListActivity.videoUrl + getIntent().getStringExtra("video"));
        videoView.getPlayer().start();
    }
}
