package com.qualeno.baseui.dialog;

/**
 * What a dialog hands back to the screen that opened it once its work is done.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
