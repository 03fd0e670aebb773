/*
 * Checks the web series list in Robolectric against the local ContentServer. Promo images from the
 * second image list are placed between the series rows, and clicking a series opens its link after
 * a Chrome tab has come and gone. One test runs without promos, and one with a series that lacks
 * its link, where the error dialog's Retry builds the list again. Each test starts its own server,
 * and the @After method stops it.
 */
package com.player.video;

import static com.player.video.AppTestSupport.dialogTitle;
import static com.player.video.AppTestSupport.idleUntil;
import static com.player.video.AppTestSupport.listOf;
import static com.player.video.AppTestSupport.openFromHome;
import static com.player.video.AppTestSupport.returnFromChromeTab;
import static com.player.video.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.video.webSeries.Webseries;
import com.videoplayer.xxvideoplayer.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.ContentServer;

/**
 * The web series list, on the sample data: 3 series, 3 promo images.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSeriesTest {
    ContentServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private Webseries openWebSeries() {
        return openFromHome(R.id.btn_web_series, Webseries.class);
    }

    /**
     * Series and promo rows both carry their title in the view with the id Name.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.Name)).getText().toString();
    }

    @Test
    public void seriesRowsWithAdRowsOpenTheLinkAfterTheChromeTab() throws Exception {
        server = AppTestSupport.startServer(content -> { });
        Webseries series = openWebSeries();
        RecyclerView list = listOf(series);

        assertEquals(6, list.getAdapter().getItemCount());
        // Even rows are promos, each marked by a visible ad label, and each following odd row
        // holds a series title, checked against the names the loop builds.
        for (int i = 0; i < 6; i += 2) {
            assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.txt_ads).getVisibility());
            assertEquals("Promo", title(row(list, i)).substring(0, 5));
            assertEquals("Web Series " + (i + 2), title(row(list, i + 1)));
        }

        // The click goes to the card inside row 3; the link is only started after
        // returnFromChromeTab.
        row(list, 3).findViewById(R.id.card_main).performClick();
        returnFromChromeTab(series);
        Intent view = shadowOf(series).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/web-series/2", view.getDataString());
    }

    @Test
    public void withoutPromoImagesThePlainSeriesListShows() throws Exception {
        // An empty promo list makes the server answer status "0", so no promo rows are placed.
        server = AppTestSupport.startServer(content -> content.put("promos", new JSONArray()));
        RecyclerView list = listOf(openWebSeries());

        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Without promos, every row hides its ad label.
            assertEquals(View.GONE, row(list, i).findViewById(R.id.txt_ads).getVisibility());
            assertEquals("Web Series " + (i + 1), title(row(list, i)));
        }
    }

    @Test
    public void badReplyShowsItsDialogAndRetryListsTheSeriesOnce() throws Exception {
        // Removing the first series' link makes the app show its error dialog, yet a list is still
        // drawn.
        server = AppTestSupport.startServer(content -> content.getJSONArray("series").getJSONObject(0).remove("link"));
        Webseries series = openWebSeries();

        assertEquals("No Data Foumnd!!", dialogTitle());
        RecyclerView list = listOf(series);
        // Kept so the idle below can notice when Retry sets a new adapter.
        RecyclerView.Adapter<?> first = list.getAdapter();
        assertEquals(4, first.getItemCount());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_retry).performClick();
        idleUntil(() -> list.getAdapter() != first);
        // The count after Retry equals the first count, so Retry rebuilds the list and does not
        // add to the old rows.
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
