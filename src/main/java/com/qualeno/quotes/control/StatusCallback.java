/*
 * Receives a boolean result and, separately, a completion signal.
 */
package com.qualeno.quotes.control;

public interface StatusCallback {
    void onResult(boolean value);

    void onFinish();
}
