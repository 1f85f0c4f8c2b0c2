/*
 * Both public methods pass the string to buildUrl with an empty suffix; since every string
 * contains the empty string, a non-empty URL comes back unchanged, while null or empty input
 * throws IllegalArgumentException.
 */
package com.qualeno.liveroom.sub.utils;

public class UrlUtils {
    public static String formatUrl(String str) {
        return buildUrl(str,"");
    }

    public static String formatUrlCompat(String str) {
        return buildUrl(str, "");
    }

    private static String buildUrl(String url,String suffix) {
        if (url == null || url.length() == 0) {
            throw new IllegalArgumentException("url can not be empty");
        }
        if (url.contains(suffix)) {
            return url;
        } else if (url.startsWith("http")) {
            int index = url.lastIndexOf("");
            return url.substring(0, index) + suffix + url.substring(index, url.length());
        } else {
            return url + suffix;
        }
    }
}
