/*
 * Helpers for size labels, the network rule for downloading, and finding an image already stored
 * in the Fresco disk caches.
 */
package com.qualeno.news.download.manager2;

import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.NetworkUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 下载相关的工具方法
 */
public class DownloadUtils {

    /**
     * The size is truncated to whole kilobytes, and any size of at least 1024 bytes is shown in
     * megabytes with two decimals. Example: 1572864 bytes gives 1536 K and "1.50M"; sizes that are
     * zero or less give "0K".
     */
    public static String formatFileSize(long fileSize) {
        if (fileSize <= 0) {
            return "0K";
        }
        long tempSize = fileSize / 1024; //转K
        float tempMb = tempSize / 1024f;
        if (tempMb <= 0) {
            return tempSize + "K";
        } else {
            return new DecimalFormat("##0.00").format(tempMb) + "M";
        }
    }

    /**
     * Wi-Fi always allows a download; other connections need the AllowDownload preference, which
     * defaults to false; with no connection it is never allowed.
     */
    public static boolean isDownloadAllowed() {
        if (NetworkUtils.isConnected()) {
            if (NetworkUtils.isWifi()) {
                return true;
            } else {
                return PreferenceUtils.getBoolean("AllowDownload", false);
            }
        } else {
            return false;
        }
    }

    public static File findCachedImageFile(String download3PremiumUrl) {
        if (TextUtils.isEmpty(download3PremiumUrl)) {
            return null;
        }
        // Builds the encoded cache key Fresco uses for this URI, checks the main disk cache and
        // then the small-image cache, and returns the backing file, or null if neither cache has
        // it.
        ImageRequest imageRequest = ImageRequest.fromUri(download3PremiumUrl);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, imageRequest.getSourceUri());
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        if (resource == null) {
            resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
        }
        return resource == null ? null : ((FileBinaryResource) resource).getFile();
    }

    public static File getCachedFile(String url) {
        return findCachedImageFile(url);
    }
}
