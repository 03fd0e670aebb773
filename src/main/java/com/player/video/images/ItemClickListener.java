package com.player.video.images;

import android.view.View;

import com.player.video.AppnextInterstitialManager;

/**
 * Opening an image waits for the interstitial, then AdClosedListener starts ImageViewActivity for
 * the stored position.
 */
class ItemClickListener implements View.OnClickListener {
    final int position;
    final ImageAdapter imageAdapter;
    ItemClickListener(ImageAdapter adapter, int position) {
        this.imageAdapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        AppnextInterstitialManager.getInstance().showAd(new AdClosedListener(this));
    }
}
