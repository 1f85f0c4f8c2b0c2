/*
 * Reuses the full-screen A-share chart with a layout that adds a crop button. A tap renders the
 * main_bg view to a bitmap and saves it as a PNG. The activity then finishes with RESULT_OK,
 * returning the incoming extras plus the file "path".
 */
package com.qualeno.quotes.Main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualeno.helper.utils.file.FileUtils;
import com.qualeno.quotes.R;

import java.io.File;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CropAGuActivity extends AMarketFullScreenActivity {

    @Override
    public int getLayoutId() {
        return R.layout.quotes_activity_crop_a_market;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);

        // The null check means that a layout without a crop view simply shows no capture action.
        RelativeLayout btn = (RelativeLayout) findViewById(R.id.crop);
        if (btn != null) {
            btn.setOnClickListener(this::captureMainBackground);
        }
    }

    // Renders the view on the main thread, writes the image on an io thread.
    private void captureMainBackground(View v) {
        // In RxJava only the subscribeOn nearest the source decides where emission starts, so
        // findViewById's result and the bitmap map run on the main thread. The observeOn calls
        // move the save to io and the result back to main.
        Observable.just(findViewById(R.id.main_bg))
                .map(ViewToBitmapFunc.create())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(CropAGuActivity::saveBitmapToFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finishWithPath);
    }

    /**
     * The name is built from the current millis, for example 123456 gives market_123456.png under
     * ROOT_PATH + IMAGE_PATH. A fixed locale keeps the %d digits independent of the device
     * setting. The image is saved at quality 100.
     */
    static File saveBitmapToFile(Bitmap bitmap) {
        String path = FileUtils.ROOT_PATH + FileUtils.IMAGE_PATH +
                String.format(Locale.CHINA, "market_%d.png", System.currentTimeMillis());
        File file = new File(path);
        FileUtils.saveBitmap(bitmap, path, 100);
        return file;
    }

    /**
     * Copies any incoming extras so the caller gets its own keys back, then adds "path". The
     * intent extras may be null here.
     */
    private void finishWithPath(File file) {
        Bundle bundle = getIntent().getExtras();
        Bundle result = new Bundle();
        if (bundle != null) {
            result.putAll(bundle);
        }
        result.putString("path", file.getPath());
        Intent intent = new Intent();
        intent.putExtras(result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
