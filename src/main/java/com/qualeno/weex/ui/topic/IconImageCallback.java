/*
 * Puts the bitmap delivered through an ImageLoader callback into the topic activity's logo image
 * view.
 */
package com.qualeno.weex.ui.topic;

import android.graphics.Bitmap;

import com.qualeno.weex.utils.ImageLoader;

class IconImageCallback implements ImageLoader.Callback {
    private final FundsTopicActivity activity;

    IconImageCallback(FundsTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        activity.logoImage.setImageBitmap(bitmap);
    }
}
