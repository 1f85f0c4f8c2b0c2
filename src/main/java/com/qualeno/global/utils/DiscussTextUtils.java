package com.qualeno.global.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The topic of a discussion post, written as "#topic#".
 */
public class DiscussTextUtils {

    private static final Pattern TOPIC = Pattern.compile("#[^#]+#");

    /**
     * The first "#...#" of input with its marks, or "" when there is none.
     */
    public static String extractTopic(String input) {
        if (input == null) {
            return "";
        }
        Matcher matcher = TOPIC.matcher(input);
        return matcher.find() ? matcher.group() : "";
    }
}
