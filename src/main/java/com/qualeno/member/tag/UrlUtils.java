/*
 * Rewrites a URL into its privilege form and reads single query values from URLs.
 */
package com.qualeno.member.tag;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

public class UrlUtils {
    /**
     * Keeps the scheme and host, adds a privilege segment after the existing path and copies each
     * query key with its first value, so /a/b?x=1 becomes /a/b/privilege?x=1. It returns an empty
     * string when there is no path, and the fragment is dropped.
     */
    public static String buildPrivilegeUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getEncodedPath();
        if (TextUtils.isEmpty(path)) return "";
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme)
                .authority(authority)
                .appendEncodedPath(path.substring(1))
                .appendEncodedPath("privilege");
        Set<String> params = uri.getQueryParameterNames();
        for (String param : params) {
            builder.appendQueryParameter(param, uri.getQueryParameter(param));
        }
        return builder.toString();
    }

    public static String getQueryParam(String url, String key) {
        // Returns null when the key is absent.
        return Uri.parse(url).getQueryParameter(key);
    }
}
