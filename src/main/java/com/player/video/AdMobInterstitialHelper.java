/*
 * Keeps one Google interstitial ad requested for the whole app. getInstance lazily creates the
 * shared object. init builds the ad from the unit id stored in AppPreferences, attaches a listener
 * and sends the first request. The listener sends a new request after each close and each failed
 * load. loadAd does nothing until init has run, because interstitialAd stays null before then.
 */
package com.player.video;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialHelper {

    private InterstitialAd interstitialAd;
    private AdClosedCallback closeCallback;
    private static AdMobInterstitialHelper instance;
    AppPreferences prefs;

    public static AdMobInterstitialHelper getInstance() {
        if (instance == null) {
            instance = new AdMobInterstitialHelper();
        }
        return instance;
    }

    public void init(Context context) {

        prefs = new AppPreferences(context);
        interstitialAd = new InterstitialAd(context);
        // The unit id is read from the "demo" preferences under interstitialKey, so it is null
        // until saveAdIds has stored one.
        interstitialAd.setAdUnitId(prefs.getString(AppPreferences.interstitialKey));
        interstitialAd.setAdListener(new AdListener() {
            // When D fires, this logs a close, calls closeCallback if it is non-null, then asks
            // for the next ad, so the caller resumes before the new request starts.
            @Override
            public void D() {
                super.D();
                Log.e("interstitialAd", "is onAdClosed");
                if (closeCallback != null) closeCallback.onAdClosed();
                loadAd();
            }

            @Override
            public void V() {
                // Code to be executed when an ad finishes loading.
                Log.e("interstitialAd", "is onAdLoaded");
                super.V();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
                Log.e("interstitialAd", "is onAdFailedToLoad");
                // Each failed request immediately triggers another one, with no delay or limit on
                // attempts.
                loadAd();
            }
        });
        loadAd();
    }

    public interface AdClosedCallback {
        void onAdClosed();
    }

    public void loadAd() {
        // A request goes out only after init has created the ad and while both c() and b() return
        // false; a call made when either returns true is ignored.
        if (interstitialAd != null && !interstitialAd.c() && !interstitialAd.b()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            Log.e("interstitialAd", "is loding");
        }
    }


}
