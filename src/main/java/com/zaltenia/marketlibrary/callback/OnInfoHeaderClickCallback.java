/*
 * Callback that reports a single int height through onInfoViewHeight.
 */
package com.zaltenia.marketlibrary.callback;

public interface OnInfoHeaderClickCallback {
    void onInfoViewHeight(int height);
}
