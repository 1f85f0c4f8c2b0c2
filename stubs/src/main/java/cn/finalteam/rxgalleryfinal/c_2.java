package cn.finalteam.rxgalleryfinal;

import java.io.File;

/**
 * Stand-in under the shrunk name of RxGalleryFinalApi: the camera photo's file, the same one as
 * RxGalleryFinalApi.fileImagePath.
 */
public class c_2 extends RxGalleryFinalApi {

    /** fileImagePath */
    public static File b = fileImagePath;
}
