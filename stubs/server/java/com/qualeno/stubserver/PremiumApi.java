package com.qualeno.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The paid-content mall: its channels ("premium_channels": {id, title, type, precedence}), the
 * topics in them ("premium_topics": {id, channel, title, ..., carousel, product: {price, ...}})
 * and the carousel. A topic's product.is_paid is computed for the signed-in user from
 * "premium_paid" ({user_id, topic_id}).
 */
class PremiumApi {

    static void register(ApiServer server, Store store) {
        // The channels of the accepted kinds, by precedence.
        server.route("GET", "apiv1/premiumv2/topics/channels", ex -> {
            List<String> accept = list(ex.param("accept", ""));
            List<JSONObject> channels = store.where("premium_channels",
                    c -> accept.isEmpty() || accept.contains(c.getString("type")));
            channels.sort(Comparator.comparingInt(c -> c.getIntValue("precedence")));
            JSONObject data = new JSONObject();
            data.put("items", channels);
            return data;
        });

        // One channel and a page of its topics, each as {resource_type, resource}.
        server.route("GET", "apiv1/premiumv2/topics/channelsdata/{id}", ex -> {
            JSONObject channel = store.find("premium_channels", "id", ex.path("id"));
            if (channel == null) {
                throw ApiError.notFound("栏目不存在");
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject topic : topics(store, channel.getString("id"))) {
                JSONObject item = new JSONObject();
                item.put("resource_type", "premium-topic");
                item.put("resource", forUser(store, ex, topic));
                items.add(item);
            }
            JSONObject page = Paging.page(items, ex.param("cursor"), ex.intParam("limit", 5));
            JSONObject data = new JSONObject();
            data.put("id", channel.getString("id"));
            data.put("title", channel.getString("title"));
            data.put("channel_type", channel.getString("type"));
            data.put("detail_uri", channel.getString("detail_uri"));
            data.put("total_count", page.getIntValue("item_count"));
            data.put("cursor", page.getString("next_cursor"));
            // The app parses items by channel type from their JSON text.
            data.put("items", JSON.toJSONString(page.getJSONArray("items")));
            return data;
        });

        // Topics marked for the carousel, as topic resources.
        server.route("GET", "apiv1/premium/topics/carousel/mixads", ex -> {
            JSONArray banners = new JSONArray();
            for (JSONObject topic : store.where("premium_topics", t -> t.getBooleanValue("carousel"))) {
                JSONObject banner = new JSONObject();
                banner.put("resource_type", "topic");
                banner.put("resource", forUser(store, ex, topic));
                banners.add(banner);
            }
            return banners;
        });
    }

    /** The topics of a channel, by precedence. */
    static List<JSONObject> topics(Store store, String channelId) {
        List<JSONObject> topics = store.where("premium_topics", t -> channelId.equals(t.getString("channel")));
        topics.sort(Comparator.comparingInt(t -> t.getIntValue("precedence")));
        return topics;
    }

    /** The signed-in user of the request, or null. */
    static JSONObject user(Store store, Exchange ex) {
        String token = ex.header("X-Ivanka-Token");
        return token == null || token.isEmpty() ? null : store.find("users", "token", token);
    }

    /** Whether the request's user has bought the topic. */
    static boolean paid(Store store, Exchange ex, String topicId) {
        JSONObject user = user(store, ex);
        return user != null && !store.where("premium_paid", p -> String.valueOf(p.get("user_id")).equals(user.getString("id"))
                && topicId.equals(p.getString("topic_id"))).isEmpty();
    }

    /** A copy of the topic whose product says whether the request's user has bought it. */
    static JSONObject forUser(Store store, Exchange ex, JSONObject topic) {
        JSONObject copy = (JSONObject) topic.clone();
        JSONObject product = topic.getJSONObject("product");
        if (product != null) {
            product = (JSONObject) product.clone();
            product.put("is_paid", paid(store, ex, topic.getString("id")));
            copy.put("product", product);
        }
        return copy;
    }

    static List<String> list(String commaSeparated) {
        List<String> out = new ArrayList<>();
        for (String part : commaSeparated.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }
}
