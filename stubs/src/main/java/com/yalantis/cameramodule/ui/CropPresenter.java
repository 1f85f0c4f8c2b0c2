package com.yalantis.cameramodule.ui;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.yalantis.cameramodule.listener.CropListener;

/**
 * Stand-in for Yalantis CameraModule's crop view logic: the crop area (by default the largest
 * centred square of the image) handed to the listener on crop().
 */
public class CropPresenter {
    private final Bitmap bitmap;
    private final CropListener listener;
    private final RectF bounds;

    public CropPresenter(Bitmap bitmap, CropListener listener) {
        this.bitmap = bitmap;
        this.listener = listener;
        float side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float left = (bitmap.getWidth() - side) / 2;
        float top = (bitmap.getHeight() - side) / 2;
        this.bounds = new RectF(left, top, left + side, top + side);
    }

    public void crop() {
        listener.onCropped(bitmap, new RectF(bounds));
    }
}
