package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.videoplayer.xxvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import tcking.github.com.giraffeplayer2.VideoView;

@RunWith(RobolectricTestRunner.class)
public class ActivityGalleryviewTest {

    @Test
    public void playsTheFileTitledWithItsName() {
        Intent intent = new Intent().putExtra("video", "/sdcard/Movies/clip.mp4");
        Activity_galleryview activity = Robolectric.buildActivity(Activity_galleryview.class, intent).setup().get();

        VideoView player = activity.findViewById(R.id.video_view);
        android.widget.VideoView surface = (android.widget.VideoView) player.getChildAt(0);
        ShadowVideoView shadow = shadowOf(surface);
        assertEquals("/sdcard/Movies/clip.mp4", shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals("clip.mp4", ((TextView) player.getChildAt(1)).getText().toString());
    }
}
