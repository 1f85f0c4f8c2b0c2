package cn.finalteam.rxgalleryfinal.imageloader;

/** Stand-in for RxGalleryFinal: which image loader its gallery uses. */
public enum ImageLoaderType {
    PICASSO, GLIDE, UNIVERSAL, FRESCO
}
