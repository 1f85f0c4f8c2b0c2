package com.qualeno.helper.utils.common;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe checks on lists.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * Fills {@code matched} with the entries of {@code history} that contain {@code match}, in
     * order, and returns it; an empty match keeps them all.
     */
    public static List<String> matchHistory(List<String> history, String match, List<String> matched) {
        matched.clear();
        if (history != null) {
            for (String entry : history) {
                if (entry != null && (match == null || entry.contains(match))) {
                    matched.add(entry);
                }
            }
        }
        return matched;
    }
}
