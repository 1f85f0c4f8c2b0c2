/*
 * Scroll-state codes using the same 0, 1 and 2 values as ViewPager's idle, dragging and settling
 * states.
 */
package com.qualeno.global.customView.indicator;

public interface ScrollState {

    int stateIdle = 0;

    int stateDragging = 1;

    int stateSettling = 2;

}
