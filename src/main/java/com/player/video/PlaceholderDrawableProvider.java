package com.player.video;

import android.graphics.drawable.ColorDrawable;

public class PlaceholderDrawableProvider {
    // Not implemented: always throws a NullPointerException.
    public ColorDrawable getPlaceholder(){
        throw null;
    }
}
