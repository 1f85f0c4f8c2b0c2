package com.qualeno.global.url;

import android.text.TextUtils;

/**
 * Turns a media address as the API lists it into one a player can open: an address without a
 * scheme ("//host/a.m3u8") gets https.
 */
public class MediaUrlBuilder {
    private static final MediaUrlBuilder INSTANCE = new MediaUrlBuilder();

    public static MediaUrlBuilder getInstance() {
        return INSTANCE;
    }

    public String build(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        return uri.startsWith("//") ? "https:" + uri : uri;
    }
}
