/*
 * Puts the bitmap delivered through an ImageLoader callback into the topic activity's banner image
 * view, replacing what it showed.
 */
package com.qualeno.weex.ui.topic;

import android.graphics.Bitmap;

import com.qualeno.weex.utils.ImageLoader;

class BannerImageCallback implements ImageLoader.Callback {
    private final FundsTopicActivity activity;

    BannerImageCallback(FundsTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        activity.bannerImage.setImageBitmap(bitmap);
    }
}
