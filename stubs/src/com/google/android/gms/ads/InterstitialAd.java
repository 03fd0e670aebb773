// Stand-in for the Google Mobile Ads SDK's interstitial. Ads never fill here: a load stays in
// flight and no callback is made.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        loading = true;
    }

    /** A request is in flight. */
    public boolean c() {
        return loading;
    }

    /** An ad is loaded. */
    public boolean b() {
        return false;
    }
}
