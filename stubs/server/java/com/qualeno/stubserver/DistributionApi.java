package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Distribution (share-to-earn) codes: a signed-in user's own code for a topic that pays a
 * commission (cash_back, in fen), kept in "premium_codes" ({code, topic_id, type: distribution,
 * uid}), and what a code tells its poster: who shares it and the most a buyer saves with it.
 */
class DistributionApi {

    static void register(ApiServer server, Store store) {
        // ?commodity_id&commodity_type: the user's code for the topic (made on the first ask) and
        // the topic's link carrying it.
        server.route("GET", "apiv1/store2/distribution_code/url", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject topic = store.find("premium_topics", "id", ex.param("commodity_id", ""));
            if (topic == null || topic.getIntValue("cash_back") <= 0) {
                throw ApiError.badRequest("该专栏不参与分销");
            }
            String uid = user.getString("uid");
            JSONObject code;
            synchronized (store) {
                code = store.where("premium_codes", c -> "distribution".equals(c.getString("type"))
                        && uid.equals(c.getString("uid")) && topic.getString("id").equals(c.getString("topic_id")))
                        .stream().findFirst().orElse(null);
                if (code == null) {
                    code = new JSONObject();
                    code.put("code", "QD" + store.nextId());
                    code.put("topic_id", topic.getString("id"));
                    code.put("type", "distribution");
                    code.put("uid", uid);
                    store.insert("premium_codes", code);
                }
            }
            JSONObject data = new JSONObject();
            data.put("code", code.getString("code"));
            data.put("distribution_code_url", topic.getString("uri") + "?distribution_code=" + code.getString("code"));
            return data;
        });

        // ?code: the sharer (display name, avatar) and the topic's commission as the buyer's saving.
        server.route("GET", "apiv1/store2/distribution_code/info", ex -> {
            JSONObject code = store.find("premium_codes", "code", ex.param("code", ""));
            if (code == null) {
                throw ApiError.notFound("分销码");
            }
            JSONObject owner = code.getString("uid") == null ? null : store.find("users", "uid", code.getString("uid"));
            JSONObject topic = store.find("premium_topics", "id", code.getString("topic_id"));
            JSONObject info = new JSONObject();
            info.put("username", owner == null ? "" : owner.getString("uid"));
            info.put("display_name", owner == null ? "" : owner.getString("display_name"));
            info.put("avatar", owner == null ? "" : owner.getString("avatar"));
            info.put("max_discount", String.valueOf(topic == null ? 0 : topic.getIntValue("cash_back")));
            return info;
        });
    }
}
