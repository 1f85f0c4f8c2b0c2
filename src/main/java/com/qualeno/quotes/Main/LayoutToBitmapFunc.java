package com.qualeno.quotes.Main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.qualeno.helper.utils.BitmapUtils;

import rx.functions.Func1;

/**
 * Draws the crop screen's chart layout into a bitmap (on the main thread).
 */
class LayoutToBitmapFunc implements Func1<View, Bitmap> {
    private final Activity activity;

    LayoutToBitmapFunc(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap call(View layout) {
        return BitmapUtils.fromView(layout);
    }
}
