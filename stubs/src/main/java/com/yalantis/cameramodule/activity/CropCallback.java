package com.yalantis.cameramodule.activity;

import android.view.View;
import android.widget.Toast;

import com.yalantis.cameramodule.util.ImageUtils;

/** Stand-in for Yalantis CameraModule: ends the crop screen once the crop is saved. */
class CropCallback implements ImageUtils.SaveCallback {
    private final PhotoCropActivity activity;

    CropCallback(PhotoCropActivity activity) {
        this.activity = activity;
        if (activity.progressView != null) {
            activity.progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaved(String path) {
        activity.setResult(BaseCropActivity.RESULT_CROPPED, activity.buildResultIntent());
        activity.finish();
    }

    @Override
    public void onFailed(Exception e) {
        if (activity.progressView != null) {
            activity.progressView.setVisibility(View.GONE);
        }
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
