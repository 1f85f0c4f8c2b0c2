package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The app shell's calls: the popup shown after a successful share, and the count of its showings.
 * Popups are the "share_popups" collection: {id, platform, desc, image, start_time, end_time (s),
 * is_deleted, buttons: [{name, action, bg_color, text_color}], invoked}.
 */
class ShellApi {

    static void register(ApiServer server, Store store) {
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
