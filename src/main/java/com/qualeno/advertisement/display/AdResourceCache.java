package com.qualeno.advertisement.display;

import android.content.Context;

import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.text.StringFormatUtils;

import java.io.File;

public class AdResourceCache {
    private static final String RESOURCE_DIR = "resource/";

    public static boolean isCached(String resourceKey) {
        Context context = UtilsContextManager.getInstance().getContext();
        // The folder name is the key's hashCode, so "abc" maps to cache/resource/96354. Different
        // keys with equal hash codes share one folder, and a null key throws NullPointerException.
        File cacheDir = new File(context.getCacheDir(), RESOURCE_DIR + resourceKey.hashCode());
        return new File(cacheDir, "index.html").exists();
    }

    public static String getIndexUrl(String resourceKey) {
        Context context = UtilsContextManager.getInstance().getContext();
        File cacheDir = new File(context.getCacheDir(), RESOURCE_DIR + resourceKey.hashCode());
        File indexFile = new File(cacheDir, "index.html");
        // The URL is built whether or not the file exists.
        return StringFormatUtils.format("file://%s", indexFile.getPath());
    }

}
