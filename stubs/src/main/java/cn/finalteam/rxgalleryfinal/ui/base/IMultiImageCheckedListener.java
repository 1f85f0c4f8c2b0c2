package cn.finalteam.rxgalleryfinal.ui.base;

/** Stand-in for RxGalleryFinal: told when images are checked, and when the maximum is passed. */
public interface IMultiImageCheckedListener {
    void selectedImg(Object t, boolean isChecked);

    void selectedImgMax(Object t, boolean isChecked, int maxSize);
}
