package com.qualeno.wits.sub;

import android.graphics.Bitmap;

import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoadListener;

/**
 * Shows the image to tag ("path" extra) once it is loaded; one that can't be loaded ends the screen.
 */
class PathLoadListener implements ImageLoadListener<Bitmap> {

    private final WitsTag4ImageActivity activity;

    PathLoadListener(WitsTag4ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showToast("图片加载失败");
            activity.finish();
            return;
        }
        activity.tagView.setImageBitMap(bitmap);
    }
}
