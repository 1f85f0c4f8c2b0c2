package com.qualeno.liveroom.sub.helper;

import android.view.View;
import android.view.ViewGroup;

/**
 * The bar over a live room's video moves between the portrait and the landscape video views.
 */
public class IndicatorHelper {

    /** Frees the bar from the view that holds it, so that another view can take it. */
    public static void prepare(View indicator) {
        if (indicator != null && indicator.getParent() instanceof ViewGroup) {
            ((ViewGroup) indicator.getParent()).removeView(indicator);
        }
    }
}
