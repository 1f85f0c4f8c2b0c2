/*
 * Callback that hands a single boolean result to its caller.
 */
package com.qualeno.baseui.base;

public interface FlagCallback {
    void onFlag(boolean isTure);
}
