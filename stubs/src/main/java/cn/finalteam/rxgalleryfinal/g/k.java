package cn.finalteam.rxgalleryfinal.g;

import android.content.Context;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.utils.MediaUtils;

/**
 * Stand-in under the shrunk name of RxGalleryFinal's MediaUtils: the shrunk call, handed on to it.
 */
public class k extends MediaUtils {

    /** getMediaBeanWithImage */
    public static MediaBean a(Context context, String path) {
        return getMediaBeanWithImage(context, path);
    }
}
