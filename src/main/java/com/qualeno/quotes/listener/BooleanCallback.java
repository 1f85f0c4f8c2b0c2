/*
 * Single-method callback that hands back one boolean result, passed as enableAlert.
 */
package com.qualeno.quotes.listener;

public interface BooleanCallback {
    void onResult(boolean enableAlert);
}
