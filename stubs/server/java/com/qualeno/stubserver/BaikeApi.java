package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The encyclopedia: one entry of the "baike_entries" collection ({id, title, en_title, introduce,
 * reference, image_uri, modules: [{module_id, module_title, content}]}), with the titles of its
 * modules as the tags the page shows.
 */
class BaikeApi {

    static void register(ApiServer server, Store store) {
        server.route("GET", "apiv1/baike/entry/{id}", ex -> {
            JSONObject entry = store.find("baike_entries", "id", ex.path("id"));
            if (entry == null) {
                throw ApiError.notFound("词条");
            }
            JSONObject item = (JSONObject) entry.clone();
            JSONArray titles = new JSONArray();
            JSONArray modules = entry.getJSONArray("modules");
            for (int i = 0; modules != null && i < modules.size(); i++) {
                titles.add(modules.getJSONObject(i).getString("module_title"));
            }
            item.put("module_titles", titles);
            item.put("uri", "wscn://qualeno.com/baike/entries/" + entry.getString("id"));
            return item;
        });
    }
}
