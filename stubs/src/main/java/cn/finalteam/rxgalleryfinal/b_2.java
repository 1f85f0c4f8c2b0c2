package cn.finalteam.rxgalleryfinal;

import android.content.Context;

/**
 * Stand-in under the shrunk name of RxGalleryFinal: its entry, handed on to RxGalleryFinal.with,
 * whose builder takes the shrunk calls that follow.
 */
public class b_2 {

    /** with */
    public static RxGalleryFinal a(Context context) {
        return RxGalleryFinal.with(context);
    }
}
