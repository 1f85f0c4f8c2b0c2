package com.qualeno.wits.sub;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.qualeno.imageloader.ImageLoadListener;

/**
 * Shows the loaded image in the crop view; an image that can't be loaded is told and ends the
 * screen.
 */
class CropLoadListener implements ImageLoadListener<Bitmap> {

    private final WitsCropActivity activity;

    CropLoadListener(WitsCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(activity, "图片加载失败", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        activity.cropImageView.setImageBitmap(bitmap);
        activity.cropImageView.setVisibility(View.VISIBLE);
    }
}
