/*
 * Checks the local path from home through ShowFolder and All_video_show to Activity_galleryview
 * under Robolectric, against the sample media folder. Before each test the media.root system
 * property is set to that folder's absolute path, and MediaStoreProvider is registered under the
 * authority "media". Each test then starts the content server itself, with or without promo data,
 * and may grant READ_EXTERNAL_STORAGE. Row taps on the folder and video screens go through a
 * Chrome tab for result before the next screen starts. stopServer calls stop unconditionally, so
 * every test must set server.
 */
package com.player.video;

import static com.player.video.AppTestSupport.dialogTitle;
import static com.player.video.AppTestSupport.listOf;
import static com.player.video.AppTestSupport.openFromHome;
import static com.player.video.AppTestSupport.returnFromChromeTab;
import static com.player.video.AppTestSupport.row;
import static com.player.video.AppTestSupport.startNext;
import static com.player.video.AppTestSupport.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.xxvideoplayer.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import stubs.ContentServer;
import stubs.MediaStoreProvider;
import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Local folders, a folder's videos and the local player, on the sample media folder: Movies
 * (2 .mp4 and a .mkv), Camera (2 .mp4 and a .gif) and WhatsApp (1 .mp4).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideosTest {
    ContentServer server;

    @Before
    public void mediaStore() {
        System.setProperty("media.root", new File("stubs/media").getAbsolutePath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * With granted false no permission is added, so ShowFolder has to ask for it.
     */
    private ShowFolder openShowFolder(boolean granted) throws Exception {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return openFromHome(R.id.btn_folders, ShowFolder.class);
    }

    /**
     * Finds a folder by its shown name, scanning rows so the test does not depend on folder order;
     * an absent name fails the test.
     */
    private static int positionOf(RecyclerView list, String name) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) row(list, i).findViewById(R.id.txt_name)).getText().toString().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps a row, then returns from the Chrome tab it opens. */
    private static <T extends Activity> T tapThroughChromeTab(Activity activity, View tapped, Class<T> next) {
        // The screen starts the Chrome tab for result; the next screen's intent is checked only
        // after the canceled result comes back.
        tapped.performClick();
        returnFromChromeTab(activity);
        return startNext(activity, next);
    }

    @Test
    public void folderThenVideoThenPlayer() throws Exception {
        server = AppTestSupport.startServer(content -> { });
        ShowFolder folders = openShowFolder(true);
        RecyclerView list = listOf(folders);

        // Three folders with an ad row before each give 6 rows: ads at 0, 2 and 4, folders at 1, 3
        // and 5.
        assertEquals(6, list.getAdapter().getItemCount());
        for (int i = 0; i < 6; i += 2) {
            assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.txt_ads).getVisibility());
            assertEquals(View.GONE, row(list, i + 1).findViewById(R.id.txt_ads).getVisibility());
        }
        assertEquals("2 videos", ((TextView) row(list, positionOf(list, "Movies")).findViewById(R.id.txt_number)).getText());
        assertEquals("1 videos", ((TextView) row(list, positionOf(list, "WhatsApp")).findViewById(R.id.txt_number)).getText());
        int camera = positionOf(list, "Camera");
        assertEquals("3 videos", ((TextView) row(list, camera).findViewById(R.id.txt_number)).getText());

        All_video_show videos = tapThroughChromeTab(folders, row(list, camera), All_video_show.class);
        // The video screen shows the tapped folder's name as its title.
        assertEquals("Camera", ((TextView) videos.findViewById(R.id.txt_name)).getText());
        RecyclerView grid = listOf(videos);
        // One ad row first, then Camera's three videos, gives 4 items.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemViewType(0));
        // Only the first five characters are compared, so the rest of the ad's label may vary.
        assertEquals("Promo", ((TextView) row(grid, 0).findViewById(R.id.primary)).getText().toString().substring(0, 5));

        // Position 1 is the first video after the ad, expected to be beach.mp4.
        File beach = new File("stubs/media/Camera/beach.mp4").getAbsoluteFile();
        Activity_galleryview player = tapThroughChromeTab(videos, row(grid, 1).findViewById(R.id.rl_select), Activity_galleryview.class);
        VideoView videoView = player.findViewById(R.id.video_view);
        // The player's VideoView keeps an android.widget.VideoView as its first child; that
        // child's shadow reports the path set and whether start was called.
        ShadowVideoView surface = shadowOf((android.widget.VideoView) videoView.getChildAt(0));
        assertEquals(beach.getPath(), surface.getVideoPath());
        assertEquals(ShadowVideoView.START, surface.getCurrentVideoState());
        assertTrue(texts(videoView).contains("beach.mp4"));
    }

    @Test
    public void withoutPromoImagesFoldersAndVideosShowPlainLists() throws Exception {
        // An empty promos array removes every ad row, leaving 3 folder rows and a grid of Movies'
        // 2 videos that starts with a video row.
        server = AppTestSupport.startServer(content -> content.put("promos", new JSONArray()));
        ShowFolder folders = openShowFolder(true);
        RecyclerView list = listOf(folders);

        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, row(list, i).findViewById(R.id.txt_ads).getVisibility());
        }
        All_video_show videos = tapThroughChromeTab(folders, row(list, positionOf(list, "Movies")), All_video_show.class);
        RecyclerView grid = listOf(videos);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(0, grid.getAdapter().getItemViewType(0));
    }

    @Test
    public void asksForStorageWhenNotGrantedAndScansOnGrant() throws Exception {
        server = AppTestSupport.startServer(content -> { });
        ShowFolder folders = openShowFolder(false);

        ShadowActivity.PermissionsRequest request = shadowOf(folders).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // No scan runs until permission arrives, so the list has no adapter yet.
        assertEquals(null, ((RecyclerView) folders.findViewById(R.id.recycler_view)).getAdapter());

        // Delivering a grant to the callback is enough to start the scan, giving the same 6 rows
        // as the granted case.
        folders.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(6, listOf(folders).getAdapter().getItemCount());
    }

    @Test
    public void serverErrorShowsItsDialog() throws Exception {
        // Removing the promos key, rather than emptying it, makes ShowFolder show its server error
        // dialog.
        server = AppTestSupport.startServer(content -> content.remove("promos"));
        openShowFolder(true);

        assertEquals("Server Error !", dialogTitle());
    }
}
