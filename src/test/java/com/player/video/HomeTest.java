/*
 * Checks MainActivity under Robolectric against the local content server, started on the sample
 * data and edited per test, by running the main looper until Volley's reply installs the promo
 * adapter. Each test that needs the server stores it in server so stopServer can shut it
 * afterwards. placeholderIsADrawable starts none, which is why stopServer checks for null.
 */
package com.player.video;

import static com.player.video.AppTestSupport.idleUntil;
import static com.player.video.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.player.video.images.ImageListActivity;
import com.player.video.videos.VideoListActivity;
import com.player.video.webSeries.Webseries;
import com.videoplayer.xxvideoplayer.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ContentServer;

/**
 * The home screen's buttons and promo cards, and the placeholder drawable.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    ContentServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void buttonsOpenTheFourScreensAndPromoCardsOpenTheSite() throws Exception {
        server = AppTestSupport.startServer(content -> { });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        int[] buttons = {R.id.btn_folders, R.id.btn_videos, R.id.btn_images, R.id.btn_web_series};
        Class<?>[] screens = {ShowFolder.class, VideoListActivity.class, ImageListActivity.class, Webseries.class};
        // getNextStartedActivity removes the intent it returns, so checking right after each click
        // pairs each button with its screen in order.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        final RecyclerView cards = main.findViewById(R.id.recycler_view);
        idleUntil(() -> cards.getAdapter() != null);
        // The unedited sample data gives three promo cards.
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("Promo 1", ((TextView) row(cards, 0).findViewById(R.id.name)).getText());
        final KenBurnsView photo = row(cards, 0).findViewById(R.id.icon);
        // Glide's centre-cropped photo is the view's size; the placeholder is not
        idleUntil(() -> photo.getDrawable().getIntrinsicWidth() == photo.getWidth());

        // The card tap is checked only for the Chrome package and siteUrl, not for anything about
        // the promo itself.
        row(cards, 0).findViewById(R.id.cardview).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.chrome", site.getPackage());
        assertEquals(MainActivity.siteUrl, site.getDataString());
    }

    @Test
    public void statusZeroShowsNoCards() throws Exception {
        // With an empty promos array a reply still arrives, so the adapter is set and counts zero
        // rather than staying absent.
        server = AppTestSupport.startServer(content -> content.put("promos", new JSONArray()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        final RecyclerView cards = main.findViewById(R.id.recycler_view);
        idleUntil(() -> cards.getAdapter() != null);
        assertEquals(0, cards.getAdapter().getItemCount());
    }

    @Test
    public void placeholderIsADrawable() {
        // Needs no server, so server stays null here.
        assertNotNull(new PlaceholderDrawableProvider().getPlaceholder());
    }
}
