package com.qualeno.global.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

/**
 * Intent that has the camera app take a photo into {@link RxGalleryFinalApi#fileImagePath}, where
 * the callers read it after RESULT_OK; null when no camera app is there.
 */
public class ImagePickIntents {

    public static Intent createCameraIntent(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        File file = RxGalleryFinalApi.fileImagePath;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    public static Intent cameraIntent(Context context) {
        return createCameraIntent(context);
    }
}
