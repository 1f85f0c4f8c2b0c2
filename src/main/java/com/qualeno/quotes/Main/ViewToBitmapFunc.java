package com.qualeno.quotes.Main;

import android.graphics.Bitmap;
import android.view.View;

import com.qualeno.helper.utils.BitmapUtils;

import rx.functions.Func1;

/**
 * Draws a view (as findViewById hands it over), at its current size, into a bitmap (on the main
 * thread).
 */
class ViewToBitmapFunc implements Func1<Object, Bitmap> {

    static ViewToBitmapFunc create() {
        return new ViewToBitmapFunc();
    }

    @Override
    public Bitmap call(Object view) {
        return BitmapUtils.fromView((View) view);
    }
}
