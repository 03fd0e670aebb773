/*
 * Loads a Facebook Audience Network interstitial whose placement id comes from fbInterstitialKey,
 * using a single shared object from getInstance. init applies the integration error mode, builds
 * the ad and makes the first load with a listener that is mostly logging. After a dismissal,
 * dismissCallback is told when present and reload follows. Only the first error triggers a reload,
 * since loadFailed switches to true then and is never set back. Call init before reload, because
 * interstitialAd is null before init.
 */
package com.player.video;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialManager {

    private InterstitialAd interstitialAd;
    private OnDismissListener dismissCallback;
    private static FacebookInterstitialManager instance;
    private boolean loadFailed = false;
    String tag = "FbInterAds";
    AppPreferences prefs;

    public static FacebookInterstitialManager getInstance() {
        if (instance == null) {
            instance = new FacebookInterstitialManager();
        }
        return instance;
    }

    public void init(Context context) {
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);


         prefs = new AppPreferences(context);
        // A missing placement id gives null here. The listener travels in this first load's config
        // only, and reload sends none.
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
                        // The caller is notified first, then a new load is started.
                        if (dismissCallback != null) dismissCallback.onDismissed();
                        // Interstitial dismissed callback
                        reload();
                        Log.e(tag, "Interstitial ad dismissed.");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        if (!loadFailed) {
                            // First error: flag set, one retry. Second error: log only. Since
                            // nothing clears the flag, every error after that also skips retrying,
                            // however many loads succeed in between.
                            loadFailed = true;

                            reload();
                            Log.e("interstitialAd","false one time load");
                        }else {
                            Log.e("interstitialAd","true no more load");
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

    public interface OnDismissListener {
        void onDismissed();
    }

    public void reload() {
        // Calls loadAd again on the ad built in init, without a config.
        interstitialAd.loadAd();
    }

}
