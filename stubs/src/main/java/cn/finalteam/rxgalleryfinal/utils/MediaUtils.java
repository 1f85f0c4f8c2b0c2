package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;

import java.io.File;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

/** Stand-in for RxGalleryFinal's media helper: a MediaBean for an image file. */
public class MediaUtils {
    public static MediaBean getMediaBeanWithImage(Context context, String path) {
        return new File(path).exists() ? new MediaBean(path) : null;
    }
}
