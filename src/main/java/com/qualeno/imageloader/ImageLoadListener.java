package com.qualeno.imageloader;

/**
 * Receives what ImageLoader fetched: a Bitmap or a File, or null when the load failed.
 */
public interface ImageLoadListener<T> {
    void onComplete(T t);
}
