package cn.finalteam.rxgalleryfinal.b;

/**
 * Stand-in under the shrunk name of RxGalleryFinal's ImageLoaderType: the same loaders, which
 * RxGalleryFinal.a(d) hands on as the ImageLoaderType of that name.
 */
public enum d {
    PICASSO, GLIDE, UNIVERSAL, FRESCO
}
