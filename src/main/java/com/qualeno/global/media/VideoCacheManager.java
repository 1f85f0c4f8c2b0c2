/*
 * Process-wide holder of one HttpProxyCacheServer. The server caches up to 1 GiB of video on disk
 * and names each file by the URL's hash. getProxyUrl routes http and https URLs through the local
 * proxy and returns any other URL, or one that fails, unchanged. isCached asks the same server
 * whether a URL's data is stored.
 */
package com.qualeno.global.media;

import android.net.Uri;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.qualeno.helper.utils.UtilsContextManager;

public class VideoCacheManager {

    private static VideoCacheManager instance;

    private HttpProxyCacheServer cache;

    public static synchronized VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    private VideoCacheManager() {
        cache = new HttpProxyCacheServer.Builder(UtilsContextManager.getInstance().getContext())
                .fileNameGenerator(url -> hashFileName(url))
                .maxCacheSize(1024L * 1024 * 1024)
                .build();
    }


    private static String hashFileName(String url) {
        // String.hashCode depends only on the characters, so a URL maps to the same file name on
        // every run. A negative hash keeps its minus sign, as in "-12345.temp".
        return String.valueOf(url.hashCode()).concat(".temp");
    }

    public String getProxyUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // The scheme test is case-sensitive. A URL with no scheme, such as a bare path, gives
            // null and is returned as is.
            if (!TextUtils.equals(scheme, "https") && !TextUtils.equals(scheme, "http")) {
                return url;
            }

            return cache.getProxyUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }


    public void release() {
        HttpProxyCacheServer httpProxyCacheServer = cache;
    }

    public boolean isCached(String url) {
       HttpProxyCacheServer httpProxyCacheServer = cache;
        // With no server, every URL reports as not cached.
        if(httpProxyCacheServer != null){
            return httpProxyCacheServer.isCached(url);
        }
        return false;
    }


}
