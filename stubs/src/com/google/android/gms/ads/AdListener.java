// Stand-in for the Google Mobile Ads SDK's ad listener, with the callback names its callers use:
// D() when an ad is closed, V() when one has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void D() {
    }

    public void V() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
