package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Offline download: the newest articles of a channel ("articles" whose "channels" hold the
 * category), as many as the limit asks, that the app then fetches one by one to keep.
 */
class DownloadApi {

    static void register(ApiServer server, Store store) {
        // ?limit=75&category=global
        server.route("GET", "apiv1/content/articles", ex -> {
            String category = ex.param("category", "global");
            int limit = Integer.parseInt(ex.param("limit", "20"));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject article : NewsApi.newest(store, a -> a.getJSONArray("channels") != null
                    && a.getJSONArray("channels").contains(category))) {
                if (items.size() == limit) {
                    break;
                }
                items.add(NewsApi.resource(store, "article", "", article).getJSONObject("resource"));
            }
            return new JSONObject(Map.<String, Object>of("items", items));
        });
    }
}
