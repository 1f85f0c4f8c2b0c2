package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Cursor paging over an ordered list: the cursor is the position of the next item, as the server
 * handed it out in next_cursor; an empty next_cursor means the list has ended.
 */
public class Paging {

    public static JSONObject page(List<?> ordered, String cursor, int limit) {
        int from;
        try {
            from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("cursor 无效");
        }
        if (from < 0 || limit <= 0) {
            throw ApiError.badRequest("cursor 或 limit 无效");
        }
        int to = Math.min(ordered.size(), from + limit);
        JSONObject page = new JSONObject();
        page.put("items", from >= ordered.size() ? new ArrayList<>() : new ArrayList<>(ordered.subList(from, to)));
        page.put("next_cursor", to < ordered.size() ? String.valueOf(to) : "");
        page.put("item_count", ordered.size());
        return page;
    }
}
