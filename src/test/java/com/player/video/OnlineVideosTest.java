/*
 * Drives the online video list and its player in Robolectric against the local ContentServer. Each
 * test starts its own server, keeps it in a field so the @After method can stop it, and opens
 * VideoListActivity from the home screen through the AppTestSupport helpers. Each test then reads
 * the grid adapter, sends touch events or calls a listener, and follows the activities the list
 * starts. Paging comes from the server: a page ends at the page size, and the next offset wraps to
 * 0 once the list is used up.
 */
package com.player.video;

import static com.player.video.AppTestSupport.dialogTitle;
import static com.player.video.AppTestSupport.idleUntil;
import static com.player.video.AppTestSupport.listOf;
import static com.player.video.AppTestSupport.openFromHome;
import static com.player.video.AppTestSupport.returnFromChromeTab;
import static com.player.video.AppTestSupport.row;
import static com.player.video.AppTestSupport.startNext;
import static com.player.video.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.player.video.videos.VideoListActivity;
import com.player.video.videos.VideoViewGDriveActivity;
import com.videoplayer.xxvideoplayer.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;

import stubs.ContentServer;
import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Online videos and their player, on the sample data: 12 videos served 8 a page, 3 promo images.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineVideosTest {
    /**
     * Assigned by every test before it opens any screen, because stopServer stops whatever this
     * holds.
     */
    ContentServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private VideoListActivity openVideoList() {
        return openFromHome(R.id.btn_videos, VideoListActivity.class);
    }

    /**
     * getDeclaredField only finds fields declared on the exact class given, so callers pass
     * SwipeRefreshLayout itself to reach its private drag distance and listener, which have no
     * public getter.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Taps a grid cell the way a finger does, through the RecyclerTouchListener. */
    private static void tap(RecyclerView grid, int position) throws Exception {
        View cell = row(grid, position);
        // getLeft and getTop are relative to the grid, so this is the cell's centre in the grid's
        // own coordinates, which is where dispatchTouchEvent expects the event.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, and the up comes 50 ms later at the same point, so the
        // pair reads as one short press that has not moved.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void pageOfVideosThenNextPageThenPlayer() throws Exception {
        // A no-op edit leaves the sample data as it is.
        server = AppTestSupport.startServer(content -> { });
        VideoListActivity videos = openVideoList();
        RecyclerView grid = listOf(videos);

        // 8 videos with an "ad" entry before the 1st and the 7th
        assertEquals(10, grid.getAdapter().getItemCount());
        // View type 1 marks the ad rows, here at positions 0 and 7, so video rows are at 1 to 6
        // and 8 to 9.
        assertEquals(1, grid.getAdapter().getItemViewType(0));
        assertEquals(1, grid.getAdapter().getItemViewType(7));
        assertTrue(texts(row(grid, 0)).startsWith("Promo "));
        assertEquals("Video 1", ((TextView) row(grid, 1).findViewById(R.id.name)).getText());
        // The next offset is 8 because 0 + 8 < 12 videos.
        assertEquals("8", videos.offset);

        SwipeRefreshLayout swipe = videos.findViewById(R.id.swipe_refresh_layout);
        float density = videos.getResources().getDisplayMetrics().density;
        // The app's trigger distance must be 80 dp in pixels; at density 2 that is 160 px, with
        // half a pixel of slack for rounding.
        assertEquals(80 * density, (float) field(swipe, SwipeRefreshLayout.class, "mTotalDragDistance"), 0.5f);

        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, SwipeRefreshLayout.class, "mListener")).onRefresh();
        // 5 rows are the last 4 videos (9 to 12) plus one ad row at position 0.
        idleUntil(() -> adapter.getItemCount() == 5);
        // The second page replaces the rows in the same adapter instance; no new adapter is set.
        assertTrue(grid.getAdapter() == adapter);
        assertEquals("Video 9", ((TextView) row(grid, 1).findViewById(R.id.name)).getText());
        // The offset wraps to "0" because 8 + 8 is not below 12.
        assertEquals("0", videos.offset);

        // Row 1 is now Video 9; the tap first opens a Chrome tab, and the player only starts once
        // that tab returns.
        tap(grid, 1);
        returnFromChromeTab(videos);
        VideoViewGDriveActivity player = startNext(videos, VideoViewGDriveActivity.class);

        VideoView videoView = player.findViewById(R.id.video_view);
        // The player's view wraps a platform VideoView as its first child, and the shadow records
        // the path and play state given to it.
        ShadowVideoView surface = shadowOf((android.widget.VideoView) videoView.getChildAt(0));
        // The path is the server's files URL plus the file name from the sample data.
        assertEquals(System.getProperty("server.url") + "/files/video9.mp4", surface.getVideoPath());
        assertEquals(ShadowVideoView.START, surface.getCurrentVideoState());
        assertEquals("Video 9\n", texts(videoView));
    }

    @Test
    public void evenPositionWithPromoImagesOpensTheSiteWithoutAResult() throws Exception {
        server = AppTestSupport.startServer(content -> { });
        VideoListActivity videos = openVideoList();
        tap(listOf(videos), 2);
        ShadowActivity.IntentForResult site = shadowOf(videos).getNextStartedActivityForResult();
        // A request code of -1 means a plain startActivity, so the list never gets a result back
        // from the site.
        assertEquals(-1, site.requestCode);
        assertEquals("com.android.chrome", site.intent.getPackage());
        assertEquals(MainActivity.siteUrl, site.intent.getDataString());
    }

    @Test
    public void chromeTabReturnFromAnAdOrBeforeThePageOpensNoPlayer() throws Exception {
        server = AppTestSupport.startServer(content -> { });
        VideoListActivity videos = openVideoList();
        // Position 7 is an ad row, so returning from its tab must not open a player.
        tap(listOf(videos), 7);
        returnFromChromeTab(videos);
        // the last activity started is still the tab, not the player
        assertEquals("com.android.chrome", shadowOf(videos).getNextStartedActivity().getPackage());

        // recreated while the tab was open: the result comes before the page is listed again
        AppTestSupport.editData(content -> content.remove("videos"));
        VideoListActivity recreated = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // A cancelled result with no data is delivered straight to onActivityResult, as if the tab
        // closed before the new page loaded.
        ReflectionHelpers.callInstanceMethod(recreated, "onActivityResult", ClassParameter.from(int.class, 100),
                ClassParameter.from(int.class, Activity.RESULT_CANCELED), ClassParameter.from(Intent.class, null));
        assertNull(shadowOf(recreated).getNextStartedActivity());
    }

    @Test
    public void emptyPageShowsNoDataText() throws Exception {
        // An empty array makes the server reply with status "0" and "No data found".
        server = AppTestSupport.startServer(content -> content.put("videos", new JSONArray()));
        final VideoListActivity videos = openVideoList();

        idleUntil(() -> videos.findViewById(R.id.txt_nodata).getVisibility() == View.VISIBLE);
        // No adapter is ever set when the page is empty.
        assertNull(((RecyclerView) videos.findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void serverErrorShowsItsDialog() throws Exception {
        // Without "videos", the server's getJSONArray throws, and the app receives a 404 with the
        // exception text.
        server = AppTestSupport.startServer(content -> content.remove("videos"));
        openVideoList();

        assertEquals("Server Error !", dialogTitle());
    }
}
