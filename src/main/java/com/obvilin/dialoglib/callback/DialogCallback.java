/*
 * Hooks a dialog fragment implements; BaseDialogFragment calls initData, bindViews, setupContent,
 * then setupListeners.
 */
package com.obvilin.dialoglib.callback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog Fragment回调
 */
public interface DialogCallback {
    ViewGroup getContainer();

    int getLayoutRes();

    void initData(Bundle savedInstanceState);

    void bindViews(View rootView);

    void setupContent();

    void setupListeners();
}
