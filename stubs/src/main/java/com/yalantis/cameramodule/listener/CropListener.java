package com.yalantis.cameramodule.listener;

import android.graphics.Bitmap;
import android.graphics.RectF;

/** Stand-in for Yalantis CameraModule: hears the area the user cropped. */
public interface CropListener {
    void onCropped(Bitmap bitmap, RectF boundsRect);
}
