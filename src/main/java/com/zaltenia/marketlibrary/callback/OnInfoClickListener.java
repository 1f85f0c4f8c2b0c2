/*
 * Single-method click listener that receives a View through its OnClick method.
 */
package com.zaltenia.marketlibrary.callback;

import android.view.View;

public interface OnInfoClickListener {
    void OnClick(View v);
}
