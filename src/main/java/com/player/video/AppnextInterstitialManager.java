/*
 * Shows an Appnext interstitial on at most every other call to showAd, using the persisted counter
 * in AppPreferences to alternate. init must run first: it creates the ad from the appnext_Inter
 * string resource, registers close and error callbacks that both start a new load, and issues the
 * first load. showAd either shows a ready ad and hands the caller's listener to the close
 * callback, or calls the listener immediately, so the caller's flow always continues.
 */
package com.player.video;

import android.content.Context;
import android.util.Log;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.videoplayer.xxvideoplayer.R;

public class AppnextInterstitialManager {
    Interstitial interstitial;

    private OnAdClosedListener closeListener;
    AppPreferences prefs;
    private static AppnextInterstitialManager instance;

    public static AppnextInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AppnextInterstitialManager();
        }
        return instance;
    }

    public boolean isLoaded() {
        // Returns false before init as well as while no ad has finished loading.
        return interstitial!=null && interstitial.isAdLoaded();
    }




    public void init(Context context) {
        prefs = new AppPreferences(context);
        interstitial = new Interstitial(context, context.getString(R.string.appnext_Inter));
        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            // When a shown ad closes, the stored listener resumes the caller, and a new ad starts
            // loading for the next turn.
            @Override
            public void onAdClosed() {
                Log.e("interstitialAd", "is onAdClosed");
                if (closeListener != null) closeListener.onAdClosed();
                loadAd();
            }
        });

        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {

                // Any error starts a new load right away.
                loadAd();
                Log.e("AppNext", " interstitial : " + s);

            }
        });
        loadAd();
    }

    public void loadAd() {
        if (interstitial != null && !interstitial.isAdLoaded()) {
            interstitial.loadAd();
            Log.e("interstitialAd", "is loding");
        }
    }

    /**
     * Needs init first, because prefs is null until then, and a non-null listener, which runs
     * either now or later from the close callback.
     */
    public void showAd(OnAdClosedListener listener) {

        // Even counts are ad turns. With count 0 and an ad ready, the ad shows and the count
        // becomes 1. The next call sees 1, runs the listener and sets 2, and the call after that
        // may show again.
        if (prefs.getInterstitialCount() % 2 == 0) {
            Log.e("ADSCOUNT", String.valueOf(prefs.getInterstitialCount()));
            if (isLoaded()) {
                closeListener = listener;
                interstitial.showAd();

                prefs.incrementInterstitialCount();
            } else {
                // With no ad ready the count stays even, so the next call gets another chance to
                // show one. The listener runs now because no close callback will follow.
                loadAd();
                listener.onAdClosed();
            }
        } else {
            loadAd();
            listener.onAdClosed();
            prefs.incrementInterstitialCount();
            Log.e("ADSCOUNT", "===Save"+String.valueOf(prefs.getInterstitialCount()));
        }
    }

    public interface OnAdClosedListener {
        void onAdClosed();

    }
}
