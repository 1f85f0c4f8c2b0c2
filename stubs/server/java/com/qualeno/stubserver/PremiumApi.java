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
 * "premium_paid" ({user_id, topic_id}); a topic's table of contents from "premium_groups".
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

        // One channel and a page of its topics, each as {resource_type, resource}; an entry channel
        // (hori_entry_v2) gives all its entries ("premium_entries": {channel, precedence, title, uri}) at once.
        server.route("GET", "apiv1/premiumv2/topics/channelsdata/{id}", ex -> {
            JSONObject channel = store.find("premium_channels", "id", ex.path("id"));
            if (channel == null) {
                throw ApiError.notFound("栏目不存在");
            }
            List<JSONObject> items = store.where("premium_entries", e -> channel.getString("id").equals(e.getString("channel")));
            items.sort(Comparator.comparingInt(e -> e.getIntValue("precedence")));
            int entries = items.size();
            for (JSONObject topic : topics(store, channel.getString("id"))) {
                JSONObject item = new JSONObject();
                item.put("resource_type", "premium-topic");
                item.put("resource", forUser(store, ex, topic));
                items.add(item);
            }
            JSONObject page = Paging.page(items, ex.param("cursor"), entries > 0 ? entries : ex.intParam("limit", 5));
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

        // Topics that pay a commission for sharing (cash_back, in fen), with their product's price
        // and its period in days.
        server.route("GET", "apiv1/premium/topics/distribution", ex -> {
            List<JSONObject> topics = new ArrayList<>();
            for (JSONObject topic : store.where("premium_topics", t -> t.getIntValue("cash_back") > 0)) {
                JSONObject item = forUser(store, ex, topic);
                item.put("price", topic.getJSONObject("product").getIntValue("price"));
                item.put("period", topic.getJSONObject("product").getIntValue("period"));
                topics.add(item);
            }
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
        // A good's page: its physical product (with the specs) by the product's id.
        server.route("GET", "apiv1/store2/pay/physical/{id}", ex -> {
            for (JSONObject good : store.all("premium_physicals")) {
                JSONObject product = good.getJSONObject("physical_product");
                if (product.getString("id").equals(ex.path("id"))) {
                    return product;
                }
            }
            throw ApiError.notFound("商品 " + ex.path("id"));
        });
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
        // The topics the signed-in user has bought ("premium_paid"), each with its paid-till time, the latest bought first.
        server.route("GET", "apiv1/premium/topics/user/paid", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject topic : MeApi.paidTopics(store, user)) {
                items.add(0, forUser(store, ex, topic));
            }
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });
        // The signed-in user's cart ("cart_items", shared with the order part), newest first.
        server.route("GET", "apiv1/store2/shopping_cart", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            List<JSONObject> items = store.where("cart_items", i -> user.getString("uid").equals(i.getString("user_id")));
            items.sort(Comparator.comparingLong((JSONObject i) -> i.getLongValue("id")).reversed());
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        });

        // Adds a topic's product or the quantity asked of a good's spec; the same good again adds to its quantity,
        // bought at once (is_immediate) it takes the quantity asked (a topic is had once).
        server.route("POST", "apiv1/store2/shopping_cart/add", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject body = ex.body();
            JSONObject item = product(store, body.getString("product_type"), body.getString("product_id"), body.getString("spec_id"));
            boolean physical = "physical".equals(item.getString("product_type"));
            int quantity = physical ? Math.max(1, body.getIntValue("quantity")) : 1;
            for (JSONObject old : store.where("cart_items", i -> user.getString("uid").equals(i.getString("user_id")))) {
                if (old.getString("product_id").equals(item.getString("product_id"))
                        && String.valueOf(old.get("spec_id")).equals(String.valueOf(item.get("spec_id")))) {
                    old.put("quantity", !physical ? old.getIntValue("quantity")
                            : body.getBooleanValue("is_immediate") ? quantity : old.getIntValue("quantity") + quantity);
                    return old;
                }
            }
            item.put("user_id", user.getString("uid"));
            item.put("quantity", quantity);
            return store.insert("cart_items", item);
        });

        // A new quantity for one of the user's items, from one up to the stock of a good.
        server.route("POST", "apiv1/store2/shopping_cart/quantity/modify", ex -> {
            JSONObject item = cartItem(store, ex, ex.body().getString("id"));
            int quantity = ex.body().getIntValue("quantity");
            if (quantity < 1 || item.containsKey("inventory") && quantity > item.getIntValue("inventory")) {
                throw ApiError.badRequest("数量无效");
            }
            item.put("quantity", quantity);
            return item;
        });

        // Removes the user's items of the given ids.
        server.route("POST", "apiv1/store2/shopping_cart/delete", ex -> {
            for (Object id : ex.body().getJSONArray("ids")) {
                store.all("cart_items").remove(cartItem(store, ex, String.valueOf(id)));
            }
            return new JSONObject();
        });

        // The price of the chosen items: their sum, less the best money-off step each deal reaches
        // with the topics it covers, and how much more reaches its next step.
        server.route("POST", "apiv1/store2/shopping_cart/price", ex -> {
            int total = 0;
            List<JSONObject> items = new ArrayList<>();
            for (Object id : ex.body().getJSONArray("cart_item_ids")) {
                JSONObject item = cartItem(store, ex, String.valueOf(id));
                items.add(item);
                total += item.getIntValue("price") * Math.max(1, item.getIntValue("quantity"));
            }
            JSONObject off = moneyOff(store, items);
            int minus = off.getIntValue("amount");
            JSONObject data = new JSONObject();
            data.put("total_price", total - minus);
            data.put("discount_text", minus > 0 ? "已减¥" + yuan(minus) : "");
            data.put("prompt_bar_text", off.getString("prompt"));
            return data;
        });
        // A topic's trial articles, newest first, readable without paying.
        server.route("GET", "apiv1/premium/topic/articles/trail/{id}", ex -> {
            List<JSONObject> trial = new ArrayList<>();
            for (JSONObject article : topicArticles(store, ex, "topic_id", ex.path("id"))) {
                if (article.getBooleanValue("is_trail")) {
                    trial.add(article);
                }
            }
            JSONObject data = new JSONObject();
            data.put("items", trial);
            return data;
        });

        // All articles of a topic, or of a group of topics, a page at a time, newest first.
        server.route("GET", "apiv1/premium/topic/articles/{id}", ex -> articlePage(store, ex, "topic_id"));
        server.route("GET", "apiv1/premium/topic/groups/articles/{id}", ex -> articlePage(store, ex, "group_id"));
        // The ids of all a topic's articles, newest first.
        server.route("GET", "apiv1/premium/topic/{id}/article/ids", ex -> {
            JSONArray ids = new JSONArray();
            for (JSONObject article : topicArticles(store, ex, "topic_id", ex.path("id"))) {
                ids.add(article.getString("id"));
            }
            return ids;
        });
        // A topic's audios for the player's list, oldest first: its articles that carry an audio_uri.
        server.route("GET", "apiv1/premium/topics/audio/{id}", ex -> {
            List<JSONObject> articles = store.where("premium_articles",
                    a -> ex.path("id").equals(a.getString("topic_id")) && a.getString("audio_uri") != null);
            articles.sort(Comparator.comparingLong(a -> a.getLongValue("display_time")));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject article : articles) {
                JSONObject audio = new JSONObject();
                audio.put("id", article.getString("id"));
                audio.put("title", article.getString("title"));
                audio.put("url", article.getString("audio_uri"));
                audio.put("fromUrl", article.getString("uri"));
                items.add(audio);
            }
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        });
        // A topic's table of contents ("premium_groups": {id, topic_id, precedence, title, content}),
        // each group with the count of its articles.
        server.route("GET", "apiv1/premium/topic/groups/{id}", ex -> {
            List<JSONObject> groups = new ArrayList<>();
            for (JSONObject group : store.where("premium_groups", g -> ex.path("id").equals(g.getString("topic_id")))) {
                JSONObject item = (JSONObject) group.clone();
                item.put("article_count", store.where("premium_articles", a -> group.getString("id").equals(a.getString("group_id"))).size());
                groups.add(item);
            }
            groups.sort(Comparator.comparingInt(g -> g.getIntValue("precedence")));
            JSONObject data = new JSONObject();
            data.put("items", groups);
            return data;
        });

        // A gift order of the signed-in user: its topic, how many of its copies were received,
        // and the command its receivers enter, made once from the order number.
        server.route("GET", "apiv1/store2/present/paid", ex -> {
            JSONObject order = OrderApi.order(store, AccountApi.signedIn(store, ex), ex.param("order_no"));
            JSONObject line = order.getJSONArray("items").getJSONObject(0);
            JSONObject topic = store.find("premium_topics", "id", line.getString("commodity_id"));
            if (topic == null) {
                throw ApiError.notFound("专栏 " + line.getString("commodity_id"));
            }
            if (!order.containsKey("command")) {
                order.put("command", "QLG" + order.getString("order_no").replaceAll("\\D", ""));
            }
            JSONObject data = new JSONObject();
            data.put("id", order.getIntValue("id"));
            data.put("order_no", order.getString("order_no"));
            data.put("status", order.getString("status"));
            data.put("command", order.getString("command"));
            data.putAll(present(store, order));
            data.put("commodity_id", topic.getString("id"));
            data.put("commodity_type", "topic");
            data.put("title", topic.getString("title"));
            data.put("sub_title", topic.getString("sub_title"));
            data.put("image_uri", topic.getJSONObject("image").getString("vertical_image_uri"));
            data.put("uri", topic.getString("uri"));
            data.put("share_url", "https://qualeno.com/premium/present/receive?command=" + order.getString("command"));
            return data;
        });
        // The command the giver sets for a gift order of theirs (by the order's id), which its receivers enter.
        server.route("POST", "apiv1/store2/present/paid/command", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String command = ex.body().getString("command");
            if (command == null || command.trim().isEmpty()) {
                throw ApiError.badRequest("请输入口令");
            }
            JSONObject order = store.find("orders", "id", ex.body().getString("id"));
            return OrderApi.order(store, user, order == null ? "" : order.getString("order_no")).fluentPut("command", command.trim());
        });
        // A distribution or prepay code found in copied text: the topic it is for, at its price.
        server.route("POST", "apiv1/store2/distribution_code/parse", ex -> {
            String text = ex.param("data", "");
            for (JSONObject code : store.all("premium_codes")) {
                if (text.contains(code.getString("code"))) {
                    JSONObject topic = store.find("premium_topics", "id", code.getString("topic_id"));
                    JSONObject data = new JSONObject();
                    data.put("distribution_code", code.getString("code"));
                    data.put("topic_id", topic.getString("id"));
                    data.put("title", topic.getString("title"));
                    data.put("product_id", topic.getJSONObject("product").getString("id"));
                    data.put("spu", topic.getJSONObject("product"));
                    return data;
                }
            }
            throw ApiError.notFound("口令");
        });
        // Whether a topic pays a commission for sharing (its cash_back, in fen), for its product's period in days.
        server.route("GET", "apiv1/store2/distribution_code/check", ex -> {
            JSONObject topic = "topic".equals(ex.param("commodity_type"))
                    ? store.find("premium_topics", "id", ex.param("commodity_id", "")) : null;
            JSONObject data = new JSONObject();
            data.put("has_distribution", topic != null && topic.getIntValue("cash_back") > 0);
            data.put("max_back", topic == null ? 0 : topic.getIntValue("cash_back"));
            data.put("period", topic == null ? 0 : topic.getJSONObject("product").getIntValue("period"));
            return data;
        });
        // A product's offers for the request's user: the user's usable coupons for it, its own single
        // ones (coupon.product_id: a topic's product, or the good), then those on offer the user can take,
        // as its coupon sheet lists them; a guest has none.
        server.route("GET", "apiv1/store2/activity/activity_info", ex -> {
            JSONObject user = user(store, ex);
            JSONObject topic = "topic".equals(ex.param("commodity_type")) ? store.find("premium_topics", "id", ex.param("commodity_id", "")) : null;
            String product = topic != null ? topic.getJSONObject("product").getString("id") : ex.param("commodity_id", "");
            JSONObject data = new JSONObject();
            List<JSONObject> coupons = user == null ? new ArrayList<>() : store.where("user_coupons", c -> {
                JSONObject coupon = c.getJSONObject("coupon");
                return user.getString("uid").equals(c.getString("user_id")) && "12".contains(String.valueOf(coupon.get("status")))
                        && "single".equals(coupon.getString("coupon_type")) && product.equals(coupon.getString("product_id"));
            });
            if (user != null) {
                coupons.addAll(WalletApi.toTake(store, user, product));
            }
            data.put("coupon_list", coupons);
            return data;
        });
        // A gift's price (activity_type PRESENT) for buy_num copies of a product: its price times
        // the count, gifts having no discount of their own.
        server.route("POST", "apiv1/store2/activity/pay/price", ex -> {
            JSONObject line = product(store, "virtual", ex.param("product_id", ""), null);
            int count = ex.intParam("buy_num", 1);
            if (count < 1) {
                throw ApiError.badRequest("购买数量不能小于1");
            }
            JSONObject data = new JSONObject();
            data.put("price", line.getIntValue("price") * count);
            data.put("original_price", line.getIntValue("price") * count);
            data.put("discount", 0);
            return data;
        });
        // The new-user package unlocks a paid article (by its product_id) for the signed-in user:
        // one of the user's free unlocks (users.left_unlock_article_quantity) is spent, none left is refused.
        server.route("POST", "apiv1/store/new_user_package/unlock/article", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String productId = ex.param("product_id", "");
            if (store.find("articles", "product_id", productId) == null) {
                throw ApiError.notFound("文章");
            }
            synchronized (store) {
                int left = user.getIntValue("left_unlock_article_quantity");
                if (left < 1) {
                    throw ApiError.badRequest("解锁次数已用完");
                }
                user.put("left_unlock_article_quantity", left - 1);
                JSONObject unlocked = new JSONObject();
                unlocked.put("user_id", user.getString("uid"));
                unlocked.put("product_id", productId);
                return store.insert("premium_unlocked", unlocked);
            }
        });
    }

    /** Whether the request's user has unlocked the article with the new-user package. */
    static boolean unlocked(Store store, Exchange ex, JSONObject article) {
        JSONObject user = user(store, ex);
        return user != null && !store.where("premium_unlocked", u -> user.getString("uid").equals(u.getString("user_id"))
                && u.getString("product_id").equals(article.getString("product_id"))).isEmpty();
    }

    /** The free article unlocks the request's user has left, none for a guest. */
    static int unlocksLeft(Store store, Exchange ex) {
        JSONObject user = user(store, ex);
        return user == null ? 0 : user.getIntValue("left_unlock_article_quantity");
    }

    /** The articles whose field holds the path's id, newest first, each paid or not for the request's user. */
    static List<JSONObject> topicArticles(Store store, Exchange ex, String field, String id) {
        List<JSONObject> articles = new ArrayList<>();
        for (JSONObject article : store.where("premium_articles", a -> id.equals(a.getString(field)))) {
            JSONObject item = (JSONObject) article.clone();
            item.put("is_paid", paid(store, ex, article.getString("topic_id")));
            articles.add(item);
        }
        articles.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("display_time")).reversed());
        return articles;
    }

    /**
     * A topic's article as the article route serves it: its topic as the related one, its trial
     * flag (is_trail), its author and its summary as its text, with its audio (audio_uri) as the
     * block the page plays.
     */
    static JSONObject asArticle(Store store, JSONObject row) {
        JSONObject article = (JSONObject) row.clone();
        JSONArray topics = new JSONArray();
        topics.add(store.find("premium_topics", "id", row.getString("topic_id")).clone());
        article.put("related_topics", topics);
        article.put("is_trial", row.getBooleanValue("is_trail"));
        JSONObject author = new JSONObject();
        author.put("display_name", row.getString("display_name"));
        article.put("author", author);
        String audio = row.getString("audio_uri") == null ? "" : "<div class=\"media-audio\" title=\"" + row.getString("title")
                + "\" source-uri=\"" + row.getString("audio_uri") + "\"></div>";
        article.put("content", "<p>" + row.getString("content_short") + "</p>" + audio);
        return article;
    }

    static JSONObject articlePage(Store store, Exchange ex, String field) {
        JSONObject page = Paging.page(topicArticles(store, ex, field, ex.path("id")), ex.param("cursor"), ex.intParam("limit", 20));
        JSONObject data = new JSONObject();
        data.put("items", page.getJSONArray("items"));
        data.put("next_cursor", page.getString("next_cursor"));
        data.put("count", page.getIntValue("item_count"));
        return data;
    }

    /** A cart line for a topic's product (virtual) or a good's spec (physical). */
    static JSONObject product(Store store, String type, String productId, String specId) {
        JSONObject item = new JSONObject();
        item.put("product_type", type);
        item.put("product_id", productId);
        if ("physical".equals(type)) {
            for (JSONObject good : store.all("premium_physicals")) {
                JSONObject product = good.getJSONObject("physical_product");
                if (product.getString("id").equals(productId)) {
                    for (Object o : product.getJSONArray("specs")) {
                        JSONObject spec = (JSONObject) o;
                        if (spec.getString("id").equals(specId)) {
                            item.put("commodity_type", "physical");
                            item.put("commodity_id", good.getString("id"));
                            item.put("spec_id", spec.getIntValue("id"));
                            item.put("title", product.getString("name"));
                            item.put("sub_title", spec.getString("name"));
                            item.put("price", spec.getIntValue("price"));
                            item.put("inventory", spec.getIntValue("inventory"));
                            // an event's ticket ("ticket") asks for a contact at checkout, other goods an address
                            item.put("physical_type", product.getString("physical_type"));
                            return item;
                        }
                    }
                }
            }
        } else {
            for (JSONObject topic : store.all("premium_topics")) {
                JSONObject product = topic.getJSONObject("product");
                if (product != null && product.getString("id").equals(productId)) {
                    item.put("commodity_type", "topic");
                    item.put("commodity_id", topic.getString("id"));
                    item.put("title", topic.getString("title"));
                    item.put("sub_title", topic.getString("sub_title"));
                    item.put("price", product.getIntValue("price"));
                    return item;
                }
            }
            // a membership's product (the member centre buys it at once)
            JSONObject product = store.find("commodity_products", "id", productId);
            if (product != null && "vip".equals(product.getString("commodity_type"))) {
                for (String key : new String[]{"commodity_type", "commodity_id", "title", "price", "period"}) {
                    item.put(key, product.get(key));
                }
                return item;
            }
        }
        throw ApiError.notFound("商品 " + productId);
    }

    /**
     * The money-off of some cart items: the best step each deal reaches with the topics it covers, each as a discount
     * item of the checkout ({name, type MONEY_OFF, amount, tag}), their sum ("amount"), and how much more reaches a
     * deal's next step ("prompt").
     */
    static JSONObject moneyOff(Store store, List<JSONObject> items) {
        int minus = 0;
        String prompt = "";
        JSONArray discounts = new JSONArray();
        for (JSONObject deal : store.all("premium_money_off")) {
            int covered = 0;
            for (JSONObject item : items) {
                if (deal.getJSONArray("topic_ids").contains(item.getString("commodity_id"))) {
                    covered += item.getIntValue("price") * Math.max(1, item.getIntValue("quantity"));
                }
            }
            int reached = 0;
            for (Object o : deal.getJSONArray("thresholds")) {
                JSONObject step = (JSONObject) o;
                if (covered >= step.getIntValue("amount")) {
                    reached = Math.max(reached, step.getIntValue("minus"));
                } else if (covered > 0 && prompt.isEmpty()) {
                    prompt = "再买¥" + yuan(step.getIntValue("amount") - covered) + "可减¥" + yuan(step.getIntValue("minus"));
                }
            }
            if (reached > 0) {
                JSONObject discount = new JSONObject();
                discount.put("name", deal.getString("title"));
                discount.put("type", "MONEY_OFF");
                discount.put("amount", reached);
                discount.put("tag", "满减");
                discounts.add(discount);
            }
            minus += reached;
        }
        JSONObject off = new JSONObject();
        off.put("amount", minus);
        off.put("discount_items", discounts);
        off.put("prompt", prompt);
        return off;
    }

    /** A gift order's copies, how many of them were received, and till when they can be. */
    static JSONObject present(Store store, JSONObject order) {
        JSONObject present = new JSONObject();
        present.put("total_quantity", Math.max(1, order.getJSONArray("items").getJSONObject(0).getIntValue("quantity")));
        present.put("receive_quantity", store.where("premium_gift_receipts",
                r -> order.getString("order_no").equals(r.getString("order_no"))).size());
        present.put("expired_at", order.getLongValue("created_at") + 7 * 86400);
        return present;
    }

    /** The request user's cart item of this id. */
    static JSONObject cartItem(Store store, Exchange ex, String id) {
        JSONObject user = AccountApi.signedIn(store, ex);
        JSONObject item = store.find("cart_items", "id", id);
        if (item == null || !user.getString("uid").equals(item.getString("user_id"))) {
            throw ApiError.notFound("购物车商品 " + id);
        }
        return item;
    }

    static String yuan(int cents) {
        return cents % 100 == 0 ? String.valueOf(cents / 100) : String.format("%.2f", cents / 100.0);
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
        return user != null && !store.where("premium_paid", p -> String.valueOf(p.get("user_id")).equals(user.getString("uid"))
                && topicId.equals(p.getString("topic_id"))).isEmpty();
    }

    /** A copy of the topic whose product says whether the request's user has bought it, with the count of its articles. */
    static JSONObject forUser(Store store, Exchange ex, JSONObject topic) {
        JSONObject copy = (JSONObject) topic.clone();
        copy.put("content_count", store.where("premium_articles", a -> topic.getString("id").equals(a.getString("topic_id"))).size());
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
