package com.qualeno.weex.widget.rotateview;

import android.graphics.Bitmap;

import com.qualeno.weex.utils.ImageLoader;

/**
 * Once the back image is loaded it is set, and the flip starts after the view's duration.
 */
class BackImageLoadCallback implements ImageLoader.Callback {
    private final WeexRotateImageView view;

    BackImageLoadCallback(WeexRotateImageView view) {
        this.view = view;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        view.backView.setImageBitmap(bitmap);
        view.startAnim(view.duration);
    }
}
