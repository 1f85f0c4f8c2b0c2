package cn.finalteam.rxgalleryfinal.bean;

/** Stand-in for RxGalleryFinal: one picked image, known by its file path. */
public class MediaBean {
    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** No thumbnails are made here: the big thumbnail is the image itself. */
    public String getThumbnailBigPath() {
        return originalPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaBean && originalPath != null && originalPath.equals(((MediaBean) o).originalPath);
    }

    @Override
    public int hashCode() {
        return originalPath == null ? 0 : originalPath.hashCode();
    }
}
