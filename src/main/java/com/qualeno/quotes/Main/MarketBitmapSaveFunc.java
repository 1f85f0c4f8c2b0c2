package com.qualeno.quotes.Main;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;

import rx.functions.Func1;

/**
 * Saves the captured chart as market_<millis>.png in the app's image folder, as the A-share crop
 * screen does.
 */
class MarketBitmapSaveFunc implements Func1<Bitmap, File> {
    private final Activity activity;

    MarketBitmapSaveFunc(Activity activity) {
        this.activity = activity;
    }

    @Override
    public File call(Bitmap bitmap) {
        return CropAGuActivity.saveBitmapToFile(bitmap);
    }
}
