package com.qualeno.global.callback;

/**
 * The quantity chosen in the purchase dialog.
 */
public interface OnQuantityChangeListener {

    void onQuantityChanged(int quantity);
}
