package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Start-up calls: app init (a guest account with its token), kvconfig items, pending ads.
 */
class AppApi {

    static void register(ApiServer server, Store store) {
        // POST {app_type, client_type}: every start gets a new guest user, kept in "users".
        server.route("POST", "apiv1/app/init", ex -> {
            JSONObject user = new JSONObject();
            user.put("uid", String.valueOf(store.nextId()));
            user.put("token", UUID.randomUUID().toString());
            user.put("app_type", ex.param("app_type", "wscn"));
            user.put("client_type", ex.param("client_type", "mobile"));
            user.put("user_type", "guest");
            user.put("display_name", "游客" + user.getString("uid"));
            user.put("is_new", "true");
            return store.insert("users", user);
        });

        // The value stored under key in the "kvconfig" table.
        server.route("GET", "apiv1/kvconfig/items/{key}", ex -> {
            JSONObject config = store.table("kvconfig");
            String key = ex.path("key");
            synchronized (store) {
                if (!config.containsKey(key)) {
                    throw ApiError.notFound("配置 " + key);
                }
                return config.get(key);
            }
        });

        // Ads of one channel whose kind is among the asked kinds (and category, when given),
        // by position.
        server.route("GET", "apiv1/advertising/ads/pending", ex -> {
            String channel = ex.param("channel");
            if (channel == null) {
                throw ApiError.badRequest("缺少 channel");
            }
            List<String> kinds = Arrays.asList(ex.param("kind", "").split(","));
            String category = ex.param("category");
            List<JSONObject> ads = store.where("ads", ad -> channel.equals(ad.getString("channel"))
                    && kinds.contains(ad.getString("kind"))
                    && (category == null || category.equals(ad.getString("category"))));
            ads.sort((a, b) -> Integer.compare(a.getIntValue("position"), b.getIntValue("position")));
            JSONObject data = new JSONObject();
            data.put("items", ads);
            return data;
        });
    }
}
