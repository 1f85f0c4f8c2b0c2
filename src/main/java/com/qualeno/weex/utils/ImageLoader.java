/*
 * Wraps Glide. display loads a URL straight into an ImageView, with the request tied to that
 * view's context, and displayImage is an alias for it. loadImage decodes a URL into a bitmap under
 * the application context and hands the result to a Callback.
 */
package com.qualeno.weex.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualeno.weex.WeexContext;

/**
 * Loads the fund screens' images with Glide.
 */
public class ImageLoader {
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    public static void display(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        display(url, imageView);
    }

    /** Hands the loaded bitmap to the callback; a failed load calls nothing. */
    public static void loadImage(String url, final Callback callback) {
        // Using the application context ties this request to the application's lifecycle rather
        // than to a screen's.
        Glide.with(WeexContext.getInstance().getAppContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
