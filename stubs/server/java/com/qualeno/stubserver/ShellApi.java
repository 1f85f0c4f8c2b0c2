package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app shell's calls: the user's current membership (for the main screen's offer), the popup shown after a successful share, and the count of its showings;
 * the home-screen widget's headlines (the "articles" collection's news, newest first, by page number).
 * Popups are the "share_popups" collection: {id, platform, desc, image, start_time, end_time (s),
 * is_deleted, buttons: [{name, action, bg_color, text_color}], invoked}.
 */
class ShellApi {

    static void register(ApiServer server, Store store) {
        // The user's current membership, as the main screen's free-membership offer checks it: of the
        // types ("vip_types", levels counted from 1 in their order) the user holds ("vips" not ended),
        // the highest; a guest or a user who holds none is {vip_type: normal, level: 0}.
        server.route("GET", "apiv1/vipv3/vip_infos", ex -> {
            JSONObject user = AccountApi.user(store, ex);
            JSONObject current = new JSONObject();
            current.put("vip_type", "normal");
            current.put("level", 0);
            List<JSONObject> types = store.all("vip_types");
            for (int i = 0; i < types.size() && user != null; i++) {
                String type = types.get(i).getString("vip_type");
                if (MemberApi.membership(store, user, type).getBooleanValue("is_vip")) {
                    current.put("vip_type", type);
                    current.put("level", i + 1);
                }
            }
            JSONObject data = new JSONObject();
            data.put("current_vip_infos", current);
            return data;
        });

        // The platform's popup whose time window holds now and that is not deleted; the first
        // such by id, or an empty object when there is none.
        server.route("GET", "apiv1/share_popups", ex -> {
            String platform = ex.param("platform");
            if (platform == null) {
                throw ApiError.badRequest("缺少 platform");
            }
            long now = System.currentTimeMillis() / 1000;
            List<JSONObject> live = store.where("share_popups", p -> platform.equals(p.getString("platform"))
                    && !p.getBooleanValue("is_deleted")
                    && p.getLongValue("start_time") <= now && now <= p.getLongValue("end_time"));
            live.sort((a, b) -> Long.compare(a.getLongValue("id"), b.getLongValue("id")));
            return live.isEmpty() ? new JSONObject() : live.get(0);
        });

        // Page "page" (from 1) of the headlines (the articles of the news channels, not the members'
        // articles that no channel carries), "limit" a page, newest first.
        server.route("GET", "apiv1/content/articles/page", ex -> {
            int page = Math.max(1, ex.intParam("page", 1));
            int limit = ex.intParam("limit", 3);
            List<JSONObject> articles = store.where("articles", a -> a.getJSONArray("channels") != null
                    && !a.getJSONArray("channels").isEmpty());
            articles.sort((a, b) -> Long.compare(b.getLongValue("display_time"), a.getLongValue("display_time")));
            List<JSONObject> items = new ArrayList<>();
            for (int i = (page - 1) * limit; i < Math.min(articles.size(), page * limit); i++) {
                JSONObject headline = new JSONObject();
                for (String key : new String[]{"id", "title", "display_time", "image_uri", "uri"}) {
                    headline.put(key, articles.get(i).get(key));
                }
                items.add(headline);
            }
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        });

        // One more showing of the popup.
        server.route("POST", "apiv1/share_popups/{id}/invoke", ex -> {
            JSONObject popup = store.find("share_popups", "id", ex.path("id"));
            if (popup == null) {
                throw ApiError.notFound("弹窗 " + ex.path("id"));
            }
            synchronized (store) {
                popup.put("invoked", popup.getIntValue("invoked") + 1);
            }
            return popup;
        });
    }
}
