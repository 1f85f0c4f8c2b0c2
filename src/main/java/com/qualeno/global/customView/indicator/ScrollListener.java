/*
 * Receives scroll progress, and the final position and percent when scrolling stops.
 */
package com.qualeno.global.customView.indicator;

public interface ScrollListener {

    void onScroll(int scrollPercent,float first);

    void onScrollEnd(int currentSelectedPosition,float currentPercent);

}
