package com.yalantis.ucrop.callback;

import android.net.Uri;

/** Stand-in for uCrop: the outcome of cropping and saving. */
public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY);

    void onCropFailure(Throwable t);
}
