package com.qualeno.wits.sub;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.yalantis.ucrop.callback.BitmapCropCallback;

/**
 * Hands the saved crop's path back ("path" extra) and ends the crop screen; a failed crop is told.
 */
class CropResultListener implements BitmapCropCallback {

    private final WitsCropActivity activity;

    CropResultListener(WitsCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", resultUri.getPath()));
        activity.finish();
    }

    @Override
    public void onCropFailure(Throwable t) {
        Toast.makeText(activity, "裁剪失败", Toast.LENGTH_SHORT).show();
    }
}
