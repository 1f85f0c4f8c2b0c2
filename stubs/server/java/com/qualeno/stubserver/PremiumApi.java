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
        // Bestsellers of the week (by week_sales) or of all time (by bought_count).
        server.route("GET", "apiv1/premiumv2/topics/sale/rankinglist", ex -> {
            String key = "week".equals(ex.param("period")) ? "week_sales" : "bought_count";
            List<JSONObject> topics = new ArrayList<>();
            for (JSONObject topic : store.all("premium_topics")) {
                topics.add(forUser(store, ex, topic));
            }
            topics.sort(Comparator.comparingInt((JSONObject t) -> sales(t, key)).reversed());
            return Paging.page(topics, ex.param("cursor"), ex.intParam("limit", 10));
        });

        // Configured topic lists; the recommended new topics are the newest.
        server.route("GET", "apiv1/premiumv2/topics/list/config", ex -> {
            if (!"newpremiumtopic:recommend".equals(ex.param("key"))) {
                throw ApiError.notFound("列表不存在");
            }
            List<JSONObject> topics = new ArrayList<>();
            for (JSONObject topic : store.all("premium_topics")) {
                topics.add(forUser(store, ex, topic));
            }
            topics.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("display_time")).reversed());
            return Paging.page(topics, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // The topics of the channels of one type (the masters' courses).
        server.route("GET", "apiv1/vipv2/channel/topic", ex -> {
            String type = ex.param("channel_type", "master-system-course");
            List<JSONObject> topics = new ArrayList<>();
            for (JSONObject channel : store.where("premium_channels", c -> type.equals(c.getString("type")))) {
                for (JSONObject topic : topics(store, channel.getString("id"))) {
                    topics.add(forUser(store, ex, topic));
                }
            }
            return Paging.page(topics, ex.param("cursor"), ex.intParam("limit", 25));
        });
        // Lifestyle goods on sale, newest first.
        server.route("GET", "apiv1/store2/pay/physical/channels", ex -> {
            List<JSONObject> goods = store.where("premium_physicals", g -> "online".equals(g.getString("status")));
            goods.sort(Comparator.comparingLong((JSONObject g) -> g.getLongValue("created_at")).reversed());
            // The app sends the first page's missing cursor as the text "null".
            String cursor = ex.param("cursor");
            return Paging.page(goods, "null".equals(cursor) ? "" : cursor, ex.intParam("limit", 20));
        });

        // A money-off deal with the topics and goods it covers.
        server.route("GET", "apiv1/store2/money_off/v2/activities/{id}", ex -> {
            JSONObject deal = store.find("premium_money_off", "id", ex.path("id"));
            if (deal == null) {
                throw ApiError.notFound("活动不存在");
            }
            JSONObject data = (JSONObject) deal.clone();
            JSONArray items = new JSONArray();
            for (Object id : deal.getJSONArray("topic_ids")) {
                JSONObject topic = store.find("premium_topics", "id", id);
                if (topic != null) {
                    JSONObject item = new JSONObject();
                    item.put("type", "topic");
                    item.put("id", topic.getString("id"));
                    item.put("title", topic.getString("title"));
                    item.put("sub_title", topic.getString("sub_title"));
                    item.put("uri", topic.getString("uri"));
                    JSONObject product = topic.getJSONObject("product");
                    JSONArray spu = new JSONArray();
                    spu.add(product);
                    item.put("spu", spu);
                    items.add(item);
                }
            }
            data.put("items", items);
            data.remove("topic_ids");
            return data;
        });
        // Topics that can be given as gifts, by precedence, with the page's cover.
        server.route("GET", "apiv1/store2/present", ex -> {
            List<JSONObject> gifts = new ArrayList<>();
            for (JSONObject topic : store.where("premium_topics", t -> t.getBooleanValue("giftable"))) {
                JSONObject gift = new JSONObject();
                gift.put("id", topic.getString("id"));
                gift.put("title", topic.getString("title"));
                gift.put("uri", topic.getString("uri"));
                gift.put("precedence", topic.getIntValue("precedence"));
                JSONArray spus = new JSONArray();
                spus.add(topic.getJSONObject("product"));
                gift.put("spus", spus);
                gifts.add(gift);
            }
            gifts.sort(Comparator.comparingInt(g -> g.getIntValue("precedence")));
            JSONObject data = new JSONObject();
            data.put("items", gifts);
            data.put("image_uri", "");
            return data;
        });

        // A topic's detail; the product says whether the request's user has bought it.
        server.route("GET", "apiv1/premium/topic/info/{id}", ex -> {
            JSONObject topic = store.find("premium_topics", "id", ex.path("id"));
            if (topic == null) {
                throw ApiError.notFound("专栏不存在");
            }
            return forUser(store, ex, topic);
        });
    }

    /** The topics of a channel, by precedence. */
    static List<JSONObject> topics(Store store, String channelId) {
        List<JSONObject> topics = store.where("premium_topics", t -> channelId.equals(t.getString("channel")));
        topics.sort(Comparator.comparingInt(t -> t.getIntValue("precedence")));
        return topics;
    }

    static int sales(JSONObject topic, String key) {
        return "week_sales".equals(key) ? topic.getIntValue(key) : topic.getJSONObject("product").getIntValue(key);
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
