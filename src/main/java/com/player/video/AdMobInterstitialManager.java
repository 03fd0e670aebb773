/*
 * Holds a single app-wide Google interstitial and keeps requesting it. getInstance creates the
 * shared object on first use. init creates the ad with the unit id from AppPreferences, installs a
 * listener and makes the first request. After every close and every load failure the listener
 * calls loadAd again. Calling loadAd before init has no effect, since interstitialAd is still null
 * then.
 */
package com.player.video;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialManager {

    private InterstitialAd interstitialAd;
    private OnAdClosedCallback closeCallback;
    private static AdMobInterstitialManager instance;
    AppPreferences prefs;

    public static AdMobInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AdMobInterstitialManager();
        }
        return instance;
    }

    public void init(Context context) {

        prefs = new AppPreferences(context);
        interstitialAd = new InterstitialAd(context);
        // interstitialKey in the "demo" preferences supplies the unit id; getString yields null if
        // saveAdIds never ran.
        interstitialAd.setAdUnitId(prefs.getString(AppPreferences.interstitialKey));
        interstitialAd.setAdListener(new AdListener() {
            // On D the close is logged, closeCallback runs when it is set, and a new request
            // follows, in that order.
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
                // Retrying here makes a failed load start the next request at once, without
                // waiting or counting attempts.
                loadAd();
            }
        });
        loadAd();
    }

    public interface OnAdClosedCallback {
        void onAdClosed();
    }

    public void loadAd() {
        // loadAd sends nothing unless init created the ad and c() and b() both return false, so
        // calls arriving while either is true do nothing.
        if (interstitialAd != null && !interstitialAd.c() && !interstitialAd.b()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            Log.e("interstitialAd", "is loding");
        }
    }


}
