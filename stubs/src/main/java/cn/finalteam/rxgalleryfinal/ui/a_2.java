package cn.finalteam.rxgalleryfinal.ui;

import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;

/**
 * Stand-in under the shrunk name of RxGalleryFinal's RxGalleryListener: the shrunk calls, handed
 * on to the one RxGalleryListener.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** getInstance */
    public static a_2 a() {
        return INSTANCE;
    }

    /** setMultiImageCheckedListener */
    public void a(IMultiImageCheckedListener listener) {
        RxGalleryListener.getInstance().setMultiImageCheckedListener(listener);
    }
}
