/*
 * Helpers for lists of strings: de-duplicating in place, joining with a separator, finding items
 * that occur once across two lists, and a null-or-empty check.
 */
package com.qualeno.quotes.fund2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * List相关的工具类
 */
public class ListUtils {

    /**
     * 去除list中重复的元素
     */
    public static List<String> distinct(List<String> list) {
        Set<String> listData = new HashSet<>();
        List<String> finalStocks = new ArrayList<>();
        for (String item : list) {
            // Set.add returns false for an item already seen, so only the first occurrence is kept
            // and the original order is preserved; the input list itself is then rewritten and
            // returned.
            if (listData.add(item)) {
                finalStocks.add(item);
            }
        }
        list.clear();
        list.addAll(finalStocks);
        return list;
    }

    /**
     * 连接list中的元素
     *
     * @param list      待连接的list
     * @param seperator 分隔符
     * @return 连接结果
     */
    public static String join(List<String> list, char seperator) {
        final StringBuilder sb = new StringBuilder();
        // The separator goes only between items, so [a, b, c] with ',' gives "a,b,c" and an empty
        // list gives "".
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(seperator);
            }
        }
        return sb.toString();
    }

    /**
     * 返回两个list合计只出现一次的元素
     */
    public static List<String> onlyOnceElements(List<String> e1, List<String> e2) {
        Map<String, Integer> itemTimesMap = new HashMap<>(e1.size() + e2.size());
        List<String> onceElements = new ArrayList<>();
        for (String item : e1) {
            // Items of e1 always get a count of 1, so repeats inside e1 count once: e1 = [a, a, b]
            // and e2 = [b, c] give a:1, b:2, c:1, and the result holds a and c.
            itemTimesMap.put(item, 1);
        }
        for (String item : e2) {
            Integer times = itemTimesMap.get(item);
            if (times != null) {
                itemTimesMap.put(item, times + 1);
            } else {
                itemTimesMap.put(item, 1);
            }
        }
        Set<Map.Entry<String, Integer>> entries = itemTimesMap.entrySet();
        // Entries come out in HashMap order, so the result order is not tied to the input order.
        for (Map.Entry<String, Integer> everyItem : entries) {
            if (everyItem.getValue() == 1) {
                onceElements.add(everyItem.getKey());
            }
        }
        return onceElements;
    }

    /**
     * Checks list is empty or not.
     *
     * @param list the list to check
     * @return true for null or empty.
     */
    public static <D> boolean isNullOrEmpty(List<D> list) {
        return list == null || list.isEmpty();
    }
}
