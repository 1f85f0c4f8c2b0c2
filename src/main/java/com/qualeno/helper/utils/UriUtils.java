package com.qualeno.helper.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Completes and extends links: adds the https scheme a link lacks and appends query parameters.
 */
public class UriUtils {

    /**
     * The link with a scheme: "//host/x" and "host/x" become "https://host/x"; a link that has a
     * scheme stays as it is; null gives "".
     */
    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        if (Uri.parse(trimmed).getScheme() == null) {
            return "https://" + trimmed;
        }
        return trimmed;
    }

    public static String resolve(String url) {
        return formatUrl(url);
    }

    public static String toUrl(String url) {
        return formatUrl(url);
    }

    /**
     * A local file path as a file:// URI, anything else as {@link #formatUrl}.
     */
    public static String toUriString(String source) {
        if (!TextUtils.isEmpty(source) && source.startsWith("/") && !source.startsWith("//")) {
            return Uri.fromFile(new File(source)).toString();
        }
        return formatUrl(source);
    }

    /**
     * The link with {@code key=value} added to its query; null or empty links stay as they are.
     */
    public static String appendQueryParameter(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public static String addQueryParam(String url, String key, String value) {
        return appendQueryParameter(url, key, value);
    }

    public static String appendParam(String url, String key, String value) {
        return appendQueryParameter(url, key, value);
    }
}
