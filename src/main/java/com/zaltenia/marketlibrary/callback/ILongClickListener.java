/*
 * Single-method listener handed a View, kept by BaseConfigChart in longClickListener.
 */
package com.zaltenia.marketlibrary.callback;

import android.view.View;

public interface ILongClickListener {
    void onLongClick(View longView);
}
