package com.player.video.videos;

import android.content.Context;
import android.util.AttributeSet;

/**
 * androidx's SwipeRefreshLayout, with the pull distance set in dp.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the distance the user must pull to refresh.
     */
    public void setPullPosition(int dp) {
        setDistanceToTriggerSync((int) (dp * getResources().getDisplayMetrics().density));
    }
}
