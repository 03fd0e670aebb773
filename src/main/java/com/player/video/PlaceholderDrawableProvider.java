/*
 * Returns a new light-gray ColorDrawable on each call, for use as a placeholder.
 */
package com.player.video;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class PlaceholderDrawableProvider {
    public ColorDrawable getPlaceholder(){
        return new ColorDrawable(Color.LTGRAY);
    }
}
