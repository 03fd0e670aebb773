/*
 * Loads a Facebook Audience Network interstitial for the placement id stored under
 * fbInterstitialKey, through one lazily created shared object. init sets the integration error
 * mode, creates the ad and starts the first load with a listener that mostly logs. A dismissal
 * notifies dismissCallback when it is set and then calls reload. Errors call reload only the first
 * time: loadFailed becomes true on the first error and nothing resets it. init must run before
 * reload, since interstitialAd is null until then.
 */
package com.player.video;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialHelper {

    private InterstitialAd interstitialAd;
    private DismissListener dismissCallback;
    private static FacebookInterstitialHelper instance;
    private boolean loadFailed = false;
    String tag = "FbInterAds";
    AppPreferences prefs;

    public static FacebookInterstitialHelper getInstance() {
        if (instance == null) {
            instance = new FacebookInterstitialHelper();
        }
        return instance;
    }

    public void init(Context context) {
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);


        prefs = new AppPreferences(context);
        // The placement id is null if saveAdIds has not stored one. The listener is attached only
        // through the config of this first load; later reloads pass no config.
        interstitialAd = new InterstitialAd(context, prefs.getString(AppPreferences.fbInterstitialKey));

// Set listeners for the Interstitial Ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                                Log.e(tag, "Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // The callback runs before reload, so the caller continues before
                                // the next load begins.
                                if (dismissCallback != null) dismissCallback.onDismissed();
                                // Interstitial dismissed callback
                                reload();
                                Log.e(tag, "Interstitial ad dismissed.");
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                if (!loadFailed) {
                                    // On the first error the flag is set and one reload is made.
                                    // If that reload also fails, the second error only logs.
                                    // Because the flag is never cleared, even after a successful
                                    // load, no later error retries for the rest of the process.
                                    loadFailed = true;

                                    reload();
                                    Log.e("interstitialAd", "false one time load");
                                } else {
                                    Log.e("interstitialAd", "true no more load");
                                }
                                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                                Log.d(tag, "Interstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                                Log.d(tag, "Interstitial ad impression logged!");
                            }
                        })
                        .build());

    }

    public interface DismissListener {
        void onDismissed();
    }

    public void reload() {
        // Reuses the same ad object created in init, with no new load config.
        interstitialAd.loadAd();
    }

}
