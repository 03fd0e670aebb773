package com.player.video.images;

import android.content.Intent;

import com.player.video.AppnextInterstitialManager;

class AdClosedListener implements AppnextInterstitialManager.OnAdClosedListener {
  final ItemClickListener clickListener;
  
  AdClosedListener(ItemClickListener listener) {
    clickListener = listener;
  }
  
  @Override
  public void onAdClosed() {
    // Items are read by position when the ad closes, not when it was tapped. Extras "id" and
    // "image" are the keys ImageViewActivity reads.
    Intent intent = new Intent(clickListener.imageAdapter.context, ImageViewActivity.class);
    intent.putExtra("id", clickListener.imageAdapter.items.get(clickListener.position).getId());
    intent.putExtra("image", clickListener.imageAdapter.items.get(clickListener.position).getPhoto());
    clickListener.imageAdapter.context.startActivity(intent);
  }
}
