/*
 * Clears the Fresco image pipeline caches on a background scheduler and formats the image loader's
 * cache size in megabytes for display.
 */
package com.qualeno.setting.helper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.imageloader.ImageLoader;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;

public class ImageCacheHelper {

    /**
     * 清除图片缓存
     */
    public static void clearImageCache() {

        // Fresco caches are cleared on the background scheduler. The result is observed on the
        // main thread, and errors are only printed.
        SchedulerProvider.createObservable()
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Fresco.getImagePipeline().clearCaches();
                    }
                }).subscribeOn(SchedulerProvider.backgroundScheduler())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s -> onImageCacheCleared(s), Throwable::printStackTrace);
    }

    /**
     * Completion handler for clearImageCache; nothing further happens once the caches are cleared.
     */
    private static void onImageCacheCleared(String s) throws Exception {

    }

    public static String getImageCacheSize() {

        try {
            // Bytes divided twice by 1024 give megabytes, so 2,097,152 bytes becomes 2 and is
            // shown as "2.00MB".
            float cacheSize = ImageLoader.getCacheSize() / 1024 / 1024;
            // Zero or negative sizes are shown as "0MB", without decimals.
            if (cacheSize <= 0) {
                return "0MB";
            } else {
                DecimalFormat df = new DecimalFormat("##0.00");
                return df.format(cacheSize) + "MB";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0MB";
    }
}
