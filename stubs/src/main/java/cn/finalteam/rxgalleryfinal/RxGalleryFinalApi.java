package cn.finalteam.rxgalleryfinal;

import android.os.Environment;

import java.io.File;

/** Stand-in for RxGalleryFinal's helpers: where the camera writes the photo it takes. */
public class RxGalleryFinalApi {
    public static File fileImagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            "IMG_CAMERA.jpg");
}
