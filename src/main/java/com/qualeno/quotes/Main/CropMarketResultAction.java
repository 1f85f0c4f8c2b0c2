package com.qualeno.quotes.Main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import rx.functions.Action1;

/**
 * Returns the launch extras plus the saved image's "path" with RESULT_OK and closes the crop
 * screen.
 */
class CropMarketResultAction implements Action1<File> {
    private final Activity activity;

    CropMarketResultAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void call(File file) {
        Bundle result = new Bundle();
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            result.putAll(extras);
        }
        result.putString("path", file.getPath());
        activity.setResult(Activity.RESULT_OK, new Intent().putExtras(result));
        activity.finish();
    }
}
