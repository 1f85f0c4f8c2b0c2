package cn.finalteam.rxgalleryfinal.ui.b;

import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;

/**
 * Stand-in under the shrunk name of RxGalleryFinal's IMultiImageCheckedListener: the real
 * listener, whose calls hand on to the shrunk hooks.
 */
public interface a_2 extends IMultiImageCheckedListener {

    /** selectedImg */
    void a(Object t, boolean isChecked);

    /** selectedImgMax */
    void a(Object t, boolean isChecked, int maxSize);

    @Override
    default void selectedImg(Object t, boolean isChecked) {
        a(t, isChecked);
    }

    @Override
    default void selectedImgMax(Object t, boolean isChecked, int maxSize) {
        a(t, isChecked, maxSize);
    }
}
