/*
 * Builds request URLs, either from ApiConfig's host plus a path or from an existing URL, then
 * appends UTF-8 URL-encoded query parameters. Both methods choose '?' or '&' by asking Uri whether
 * the URL already has named query parameters, write each pair followed by '&', and trim the final
 * character.
 */
package com.qualeno.rpc.url;

import android.net.Uri;

import com.qualeno.helper.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class UrlBuilder {

    public static String buildUrl(String path) {
        return buildUrl(path, null);
    }

    public static String buildUrl(String path, Map<String, String> params) {
        String url = String.format("%s/%s", ApiConfig.getHost(), path);
        if (!hasQueryParams(url)) {
            url += "?";
        } else if (!url.endsWith("&")) {
            url += "&";
        }

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                try {
                    // URLEncoder turns spaces into '+'; keys are appended without encoding.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.e("dddddd " + value);
                    e.printStackTrace();
                }
                url += String.format("%s=%s&", entry.getKey(), value);
            }
            // Removes the '&' after the last pair. With an empty non-null map, it removes the '?'
            // or '&' added above instead, while a null map leaves that separator in place.
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static String appendQuery(String requestUrl, Map<String, String> params) {
        if (!hasQueryParams(requestUrl)) {
            requestUrl += "?";
        } else if (!requestUrl.endsWith("&")) {
            requestUrl += "&";
        }

        // Unlike buildUrl, an empty map is skipped here, so the added '?' or '&' stays in the
        // result.
        if (params != null && !params.isEmpty()) {
            StringBuilder sb = new StringBuilder(requestUrl);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                sb.append(String.format("%s=%s&", entry.getKey(), value));
            }
            requestUrl = sb.toString();
            requestUrl = requestUrl.substring(0, requestUrl.length() - 1);
        }
        return requestUrl;
    }

    private static boolean hasQueryParams(String url) {
        Uri uri = Uri.parse(url);
        Set<String> queryNameSet = uri.getQueryParameterNames();
        return queryNameSet.size() > 0;
    }
}
