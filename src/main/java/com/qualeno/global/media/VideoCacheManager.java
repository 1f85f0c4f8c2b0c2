package com.qualeno.global.media;

import android.net.Uri;
import android.text.TextUtils;

import com.b.a.j;
import com.qualeno.helper.utils.UtilsContextManager;

public class VideoCacheManager {

    private static VideoCacheManager instance;

    private j cache;

    /**
     * The method is already synchronized, so the inner check is redundant but harmless.
     */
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
        cache = new j.a_2(UtilsContextManager.getInstance().getContext())
                .a(url -> hashFileName(url))
                .a(1024L * 1024 * 1024)
                .a();
    }


    private static String hashFileName(String url) {
        return String.valueOf(url.hashCode()).concat(".temp");
    }

    public String getProxyUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Only http and https are proxied; other schemes, and a null scheme, return the URL
            // unchanged.
            if (!TextUtils.equals(scheme, "https") && !TextUtils.equals(scheme, "http")) {
                return url;
            }

            return cache.a(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }


    public void release() {
        j httpProxyCacheServer = cache;
    }

    public boolean isCached(String url) {
       j httpProxyCacheServer = cache;
        if(httpProxyCacheServer != null){
            return httpProxyCacheServer.b(url);
        }
        return false;
    }


}
