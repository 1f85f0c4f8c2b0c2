/*
 * Implementations supply the text shown for an entry through getName.
 */
package com.qualeno.order.widget.wheelview;

public interface WheelItem {
    String getName();
}
