package com.qualeno.imageloader;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's image view: a Fresco drawee that ImageLoader fills from a URL or a resource.
 */
public class WscnImageView extends SimpleDraweeView {

    public WscnImageView(Context context) {
        super(ImageLoader.init(context));
    }

    public WscnImageView(Context context, AttributeSet attrs) {
        super(ImageLoader.init(context), attrs);
    }

    public WscnImageView(Context context, AttributeSet attrs, int defStyle) {
        super(ImageLoader.init(context), attrs, defStyle);
    }

    /**
     * Drops the image and any pending load, leaving the placeholder.
     */
    public void clearImage() {
        setController(null);
    }
}
