package com.qualeno.imageloader;

import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Fills plain ImageViews, which Fresco cannot drive, with a downloaded bitmap.
 */
public class ImageFactory {

    /**
     * Shows the image at url in view, scaled to fit it; an empty url clears the view.
     */
    public static void loadFitImage(String url, final ImageView view) {
        if (view == null) {
            return;
        }
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        ImageLoader.loadBitmap(url, view.getContext(), bitmap -> {
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        });
    }
}
