/*
 * Checks the image list and viewer under Robolectric on the sample data. Before each test the
 * content server starts unedited and the interstitial manager from getInstance is initialised with
 * the application. prefs is opened on the same application, so a test can seed unlock flags before
 * a screen opens or read what the viewer stored. The tests cover the grid's ad slots and locks,
 * unlocking by tapping both boxes, the interstitial count, and the no-network and VPN cases;
 * stopServer ends the server after each test.
 */
package com.player.video;

import static com.player.video.AppTestSupport.idleUntil;
import static com.player.video.AppTestSupport.listOf;
import static com.player.video.AppTestSupport.openFromHome;
import static com.player.video.AppTestSupport.row;
import static com.player.video.AppTestSupport.startNext;
import static com.player.video.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.player.video.images.ImageAdapter;
import com.player.video.images.ImageListActivity;
import com.player.video.images.ImageViewActivity;
import com.videoplayer.xxvideoplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.ContentServer;

/**
 * The image grid, unlocking an image and the interstitial count, on the sample data: 8 images,
 * ids "1" to "8".
 */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    ContentServer server;
    /**
     * Reads and writes the same stored flags as the screens, which is how the viewer's unlock
     * shows up through getFlag here.
     */
    AppPreferences prefs;

    @Before
    public void startAsSplashDoes() throws Exception {
        server = AppTestSupport.startServer(content -> { });
        AppnextInterstitialManager.getInstance().init(RuntimeEnvironment.getApplication());
        prefs = new AppPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ImageListActivity openImageList() throws Exception {
        ImageListActivity images = openFromHome(R.id.btn_images, ImageListActivity.class);
        listOf(images);
        return images;
    }

    private static void tapTimes(View box, int times) {
        for (int i = 0; i < times; i++) {
            box.performClick();
        }
    }

    @Test
    public void lockedImageUnlocksAfterBothBoxesAndLoadsBackOnTheList() throws Exception {
        ImageListActivity images = openImageList();
        RecyclerView grid = images.recyclerView;

        // 8 images with an ad placeholder before the 1st and the 7th
        assertEquals(10, grid.getAdapter().getItemCount());
        // Worked layout: ad at 0, images 1 to 6 at positions 1 to 6, ad at 7, images 7 and 8 at
        // positions 8 and 9, hence 10 rows.
        assertEquals(1, grid.getAdapter().getItemViewType(0));
        assertEquals(1, grid.getAdapter().getItemViewType(7));
        assertEquals("Ad", ((TextView) row(grid, 7).findViewById(R.id.na_title)).getText());
        // Row 1 holds image id "1"; a locked row shows the lock and loads no picture.
        View first = row(grid, 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_lock).getVisibility());
        assertNull(((ImageView) first.findViewById(R.id.iv_image)).getDrawable());

        // The tap passes the id and the image file name as extras, checked below.
        first.findViewById(R.id.cardview).performClick();
        final ImageViewActivity viewer = startNext(images, ImageViewActivity.class);
        assertEquals("1", viewer.getIntent().getStringExtra("id"));
        assertEquals("green.png", viewer.getIntent().getStringExtra("image"));
        final ImageView picture = viewer.findViewById(R.id.imgeview);
        idleUntil(() -> picture.getDrawable() != null);

        View leftBox = viewer.findViewById(R.id.relative_one);
        View rightBox = viewer.findViewById(R.id.relative_two);
        // Each box takes three taps: after two the left counter reads "1", and the third hides the
        // box.
        tapTimes(leftBox, 2);
        assertEquals("1", ((TextView) viewer.findViewById(R.id.txt_one)).getText());
        tapTimes(leftBox, 1);
        assertEquals(View.INVISIBLE, leftBox.getVisibility());
        // One finished box is not enough; the flag for id "1" is stored only once the right box
        // also reaches three taps.
        assertTrue(!prefs.getFlag("1"));
        tapTimes(rightBox, 3);
        assertEquals(View.INVISIBLE, rightBox.getVisibility());
        assertTrue(prefs.getFlag("1"));

        // Resuming the list makes it read the flags again, so row 1 now loads its picture and
        // hides its lock while row 2, id "2", stays locked.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(images);
        final View unlocked = row(grid, 1);
        idleUntil(() -> ((ImageView) unlocked.findViewById(R.id.iv_image)).getDrawable() != null);
        assertEquals(View.GONE, unlocked.findViewById(R.id.img_lock).getVisibility());
        assertEquals(View.VISIBLE, row(grid, 2).findViewById(R.id.img_lock).getVisibility());

        // the holder that shows it, reused for a locked image, shows no picture under the lock
        ((ImageAdapter) grid.getAdapter()).onBindViewHolder(grid.findViewHolderForAdapterPosition(1), 2);
        assertEquals(View.VISIBLE, unlocked.findViewById(R.id.img_lock).getVisibility());
        assertNull(((ImageView) unlocked.findViewById(R.id.iv_image)).getDrawable());
    }

    @Test
    public void alreadyUnlockedImageHidesBothBoxesAtOnce() throws Exception {
        // Seeding the flag before the list opens shows the image unlocked from the start.
        prefs.setFlag("2");
        ImageListActivity images = openImageList();
        View second = row(images.recyclerView, 2);
        assertEquals(View.GONE, second.findViewById(R.id.img_lock).getVisibility());

        second.findViewById(R.id.cardview).performClick();
        ImageViewActivity viewer = startNext(images, ImageViewActivity.class);
        // An already unlocked image hides both boxes with GONE at once, unlike the INVISIBLE left
        // behind by tapping.
        assertEquals(View.GONE, viewer.findViewById(R.id.relative_one).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.relative_two).getVisibility());
    }

    @Test
    public void interstitialStepCallsListenerAtOnceAndKeepsTheCount() {
        final int[] calls = {0};
        AppnextInterstitialManager.OnAdClosedListener listener = () -> calls[0]++;

        // odd count: no ad, the count moves on
        prefs.incrementInterstitialCount();
        // The count goes from 0 to 1 by the increment; showAd on an odd count calls the listener
        // at once and stores 2.
        AppnextInterstitialManager.getInstance().showAd(listener);
        assertEquals(1, calls[0]);
        assertEquals(2, new AppPreferences(RuntimeEnvironment.getApplication()).getInterstitialCount());

        // even count with nothing loaded: the count stays for the next try
        AppnextInterstitialManager.getInstance().showAd(listener);
        // Count 2 is even, yet with no ad loaded the listener still runs once more and the count
        // is left at 2.
        assertEquals(2, calls[0]);
        assertEquals(2, new AppPreferences(RuntimeEnvironment.getApplication()).getInterstitialCount());
    }

    @Test
    public void noNetworkOrVpnMakesNoRequest() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the second half can restore a connected network before adding the VPN.
        NetworkInfo active = connectivity.getActiveNetworkInfo();

        // With no active network the screen toasts and hides its progress bar.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ImageListActivity offline = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, offline.findViewById(R.id.layout_progressbar).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(active);
        // Adds a connected VPN network beside the restored active one; the screen then shows its
        // error dialog and hides the progress bar.
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(99), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        ImageListActivity vpn = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        // texts gathers shown text from the whole dialog window, so the match does not depend on
        // which view holds it.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Something Worng......"));
        assertEquals(View.GONE, vpn.findViewById(R.id.layout_progressbar).getVisibility());
    }
}
