/*
 * Checks the Splash screen, which asks the server for its ad configuration, saves it in
 * AppPreferences and then finishes into MainActivity. The tests cover both ad status values, a
 * reply that lacks a key and recovers through Retry, and a server that cannot be reached. Each
 * test starts its own ContentServer and stops it afterwards.
 */
package com.player.video;

import static com.player.video.AppTestSupport.dialogTitle;
import static com.player.video.AppTestSupport.idleUntil;
import static com.player.video.AppTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.videoplayer.xxvideoplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    ContentServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private void startsMainActivityWithAdsStatus(final String adsStatus) throws Exception {
        // The status goes into the reply as a string, as the server's data holds it, and is parsed
        // again below to compare with the stored int.
        server = AppTestSupport.startServer(content -> content.getJSONObject("ads").put("ads_status", adsStatus));
        final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        // The fetch runs in the background, so the test idles until Splash finishes itself.
        idleUntil(splash::isFinishing);

        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        assertEquals(Integer.parseInt(adsStatus), prefs.getAdsStatus());
        // The expected keys are the sample data's values under "ads", copied through unchanged.
        assertEquals("sample-app-id", prefs.getString(AppPreferences.gAppIdKey));
        assertEquals("sample-interstitial", prefs.getString(AppPreferences.interstitialKey));
        assertEquals("sample-native", prefs.getString(AppPreferences.glNativeKey));
        assertEquals("sample-fb-native", prefs.getString(AppPreferences.nativeKey));
        assertEquals("sample-more-apps", prefs.getString(AppPreferences.moreAppIdKey));
        startNext(splash, MainActivity.class);
    }

    @Test
    public void adMobConfigurationIsSavedAndOpensMainActivity() throws Exception {
        startsMainActivityWithAdsStatus("0");
    }

    @Test
    public void facebookConfigurationIsSavedAndOpensMainActivity() throws Exception {
        startsMainActivityWithAdsStatus("1");
    }

    @Test
    public void replyMissingAKeyShowsJsonDialogAndRetryAsksAgain() throws Exception {
        // Without more_app_id the app fails to parse the reply and shows the JSONException dialog,
        // with no navigation.
        server = AppTestSupport.startServer(content -> content.getJSONObject("ads").remove("more_app_id"));
        final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals("JSONException !", dialogTitle());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Splash stays open behind the dialog, so Retry can ask again.
        assertTrue(!splash.isFinishing());

        // The server builds each answer from its data afresh, so the restored key is in the reply
        // to the retried request.
        AppTestSupport.editData(content -> content.getJSONObject("ads").put("more_app_id", "sample-more-apps"));
        dialog.findViewById(R.id.btn_retry).performClick();
        idleUntil(splash::isFinishing);
        // A successful retry also dismisses the dialog.
        assertTrue(!dialog.isShowing());
        startNext(splash, MainActivity.class);
    }

    @Test
    public void noServerShowsNoConnectionDialog() throws Exception {
        server = AppTestSupport.startServer(content -> { });
        // Stopping at once leaves server.url pointing at a closed local port, so the app's request
        // fails to connect.
        server.stop();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals("No Intenet Connection !", dialogTitle());
        // No activity may start while the connection dialog shows.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
