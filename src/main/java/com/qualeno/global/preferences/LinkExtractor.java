package com.qualeno.global.preferences;

import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Finds the web link in a post's text.
 */
public class LinkExtractor {

    /**
     * The first web address in content, or "" when it holds none.
     */
    public static String extract(String content) {
        if (content == null) {
            return "";
        }
        Matcher matcher = Patterns.WEB_URL.matcher(content);
        return matcher.find() ? matcher.group() : "";
    }
}
