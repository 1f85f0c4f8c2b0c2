package com.qualeno.setting.util;

import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.imageloader.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The size of what clearing the cache removes: the image cache, the app's cache folder and the
 * downloaded resources, as "12.34MB" ("0MB" when empty).
 */
public class CacheManager {

    public static String getCacheSize() {
        long bytes = ImageLoader.getCacheSize() + size(new File(FileIoUtils.getCachePath()))
                + size(new File(UtilsContextManager.getInstance().getContext().getCacheDir(), "resource"));
        if (bytes <= 0) {
            return "0MB";
        }
        return new DecimalFormat("##0.00").format(bytes / 1024f / 1024f) + "MB";
    }

    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }
}
