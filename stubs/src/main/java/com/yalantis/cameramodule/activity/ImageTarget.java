package com.yalantis.cameramodule.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yalantis.cameramodule.R;
import com.yalantis.cameramodule.ui.CropPresenter;

/**
 * Stand-in for Yalantis CameraModule: receives the photo to crop, shows it and makes the crop
 * screen's presenter for it.
 */
class ImageTarget extends CustomTarget<Bitmap> {
    private final PhotoCropActivity activity;

    ImageTarget(PhotoCropActivity activity, String path) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        ImageView image = activity.findViewById(R.id.image);
        if (image != null) {
            image.setImageBitmap(bitmap);
        }
        activity.presenter = new CropPresenter(bitmap, activity);
        if (activity.progressView != null) {
            activity.progressView.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
