package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Me tab: its server-driven menu ("user_menu", grouped, filtered by the entries the app
 * accepts), the signed-in user's memberships ("vip_types" and the user's "vips"), daily sign-in
 * and points ("scores" per user), the unread message counts (replies in "comments", "comment_likes", "sys_pushes"), likes of comments
 * the user's purchases ("premium_paid", with update pushes in "topic_pushes") and the push history ("push_records").
 */
class MeApi {

    /** Points a daily sign-in gives. */
    static final int SIGN_SCORE = 5;

    static void register(ApiServer server, Store store) {
        // GET ?accept=a,b,...: the menu entries whose type the app accepts, in groups.
        server.route("GET", "apiv1/user/trade/info/new", ex -> {
            List<String> accept = Arrays.asList(ex.param("accept", "").split(","));
            Map<Integer, JSONArray> groups = new LinkedHashMap<>();
            for (JSONObject item : store.all("user_menu")) {
                if (accept.contains(item.getString("type"))) {
                    groups.computeIfAbsent(item.getIntValue("group"), g -> new JSONArray()).add(item);
                }
            }
            JSONArray items = new JSONArray();
            for (JSONArray group : groups.values()) {
                JSONObject info = new JSONObject();
                info.put("items", group);
                items.add(info);
            }
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        });

        // The memberships on offer, each with the user's state in it (is_vip, end_time, days left), and the user's current ones.
        server.route("GET", "apiv1/vipv4/vip_infos", ex -> {
            JSONObject user = AccountApi.user(store, ex);
            JSONArray infos = new JSONArray();
            JSONArray current = new JSONArray();
            for (JSONObject type : store.all("vip_types")) {
                JSONObject info = new JSONObject(new LinkedHashMap<>(type));
                JSONObject vip = user == null ? null : store.where("vips", v -> user.getString("uid").equals(v.getString("uid"))
                        && type.getString("vip_type").equals(v.getString("vip_type"))).stream().findFirst().orElse(null);
                long end = vip == null ? 0 : vip.getLongValue("end_time");
                long now = System.currentTimeMillis() / 1000;
                info.put("end_time", end);
                info.put("is_vip", end > now);
                // the days left, and the type shown for it
                info.put("expire_day", end > now ? (end - now + 86399) / 86400 : 0);
                info.put("display_vip_type", type.getString("vip_type"));
                if (end > now) {
                    current.add(Collections.singletonMap("vip_type", type.getString("vip_type")));
                }
                // the card art of the seed (an image path) as a URL on this server
                for (String art : new String[]{"img_uri", "img_uri_with_text"}) {
                    if (info.containsKey(art)) {
                        info.put(art, ex.absolute(info.getString(art)));
                    }
                }
                infos.add(info);
            }
            JSONObject data = new JSONObject();
            data.put("vip_infos", infos);
            // the memberships the user holds now, and who the user is (the app puts it on each membership)
            data.put("current_vip_infos", current);
            if (user != null) {
                // the app reads a number: the users a test makes may have other ids
                if (user.get("id") instanceof Number) {
                    data.put("user_id", user.getLongValue("id"));
                }
                data.put("display_name", user.getString("display_name"));
                data.put("avatar", user.getString("avatar"));
            }
            return data;
        });

        // The user's points and whether they signed in today (not signed for a guest).
        server.route("GET", "apiv1/score/get_user_sign", ex -> {
            JSONObject user = AccountApi.user(store, ex);
            JSONObject data = new JSONObject();
            synchronized (store) {
                JSONObject score = user == null ? null : store.find("scores", "uid", user.getString("uid"));
                data.put("score", score == null ? 0 : score.getIntValue("score"));
                data.put("is_sign", score != null && today().equals(score.getString("signed_on")));
            }
            return data;
        });

        // POST {app_type, sign_type}: today's sign-in, once a day.
        server.route("POST", "apiv1/score/do_sign", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            synchronized (store) {
                JSONObject score = store.find("scores", "uid", user.getString("uid"));
                if (score == null) {
                    score = new JSONObject();
                    score.put("uid", user.getString("uid"));
                    score.put("score", 0);
                    store.insert("scores", score);
                }
                if (today().equals(score.getString("signed_on"))) {
                    throw new ApiError(400, 70001, "今日已签到");
                }
                score.put("signed_on", today());
                score.put("score", score.getIntValue("score") + SIGN_SCORE);
            }
            return "";
        });

        // Settings, push: the do-not-disturb period of a device (?device_token).
        server.route("GET", "apiv1/push/nodisturb/status", ex -> {
            synchronized (store) {
                return pushStatus(store, ex.param("device_token", ""));
            }
        });

        // POST {device_token, time_zone, update_timezone, and start_time, end_time, status when
        // the user sets them}: the period, changed.
        server.route("POST", "apiv1/push/nodisturb/status/updata", ex -> {
            synchronized (store) {
                JSONObject status = pushStatus(store, ex.param("device_token", ""));
                status.put("time_zone", ex.param("time_zone"));
                if (!"true".equals(ex.param("update_timezone"))) {
                    status.put("status", "true".equals(ex.param("status")));
                    status.put("start_time", Integer.parseInt(ex.param("start_time", "0")));
                    status.put("end_time", Integer.parseInt(ex.param("end_time", "0")));
                }
                return status;
            }
        });

        // POST {content, device_type, device_id, device_token, user_id}: a complaint about pushes.
        server.route("POST", "apiv1/push/feedback/record", ex -> {
            if (ex.param("content", "").isEmpty()) {
                throw ApiError.badRequest("缺少 content");
            }
            store.insert("push_feedback", JSONObject.parseObject(ex.body().toJSONString()));
            return "";
        });

        // The signed-in user's favourites of a kind (articles, reports, lives, newsrooms), newest
        // first, each the item it names (looked up in the collection of its kind), cursor-paged. A guest keeps
        // none: their lookups (the main screen's favourite caches ask at each start) find none.
        server.route("GET", "apiv1/udata/favorite/{type}", ex -> {
            JSONObject user = AccountApi.signedInOrNull(store, ex);
            String uid = user == null ? "" : user.getString("uid");
            String type = ex.path("type");
            List<JSONObject> items = new ArrayList<>();
            JSONArray ids = new JSONArray();
            for (JSONObject favorite : store.where("favorites", f -> uid.equals(f.getString("uid"))
                    && type.equals(f.getString("type")))) {
                JSONObject item = store.find(type, "id", favorite.getString("resource_id"));
                if (item != null) {
                    items.add(0, "lives".equals(type) ? LiveApi.counted(store, item) : item);
                    ids.add(0, item.getString("id"));
                }
            }
            // data_type=ids: only the ids of the favourites, as the app's favourite caches ask
            if ("ids".equals(ex.param("data_type", ""))) {
                JSONObject answer = new JSONObject();
                answer.put("ids", ids);
                return answer;
            }
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // The signed-in user's own comments, newest first, cursor-paged.
        server.route("GET", "apiv1/comment/user/comments/all", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            List<JSONObject> mine = store.where("comments", c -> user.getString("uid").equals(c.getString("uid")));
            mine.sort((a, b) -> Long.compare(b.getLongValue("created_at"), a.getLongValue("created_at")));
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject comment : mine) {
                // each row carries its commented resource as "extra" (resource_id, its title and uri)
                JSONObject row = new JSONObject(new LinkedHashMap<>(comment));
                row.putIfAbsent("extra", extra(store, comment));
                shown.add(row);
            }
            return Paging.page(shown, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // The signed-in user likes (like) or no longer likes (undo_like) a comment: kept in
        // "comment_likes" with the comment's author, and counted on the comment.
        server.route("POST", "apiv1/comment/comments/{id}/{op}", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String uid = user.getString("uid");
            JSONObject comment = store.find("comments", "id", ex.path("id"));
            if (comment == null) {
                throw ApiError.notFound("comment " + ex.path("id"));
            }
            synchronized (store) {
                List<JSONObject> held = store.where("comment_likes", l -> uid.equals(l.getString("uid"))
                        && comment.getString("id").equals(l.getString("comment_id")));
                if ("undo_like".equals(ex.path("op"))) {
                    store.all("comment_likes").removeAll(held);
                } else if (held.isEmpty()) {
                    JSONObject like = new JSONObject();
                    like.put("uid", uid);
                    like.put("comment_id", comment.getString("id"));
                    like.put("owner_uid", comment.getString("uid"));
                    like.put("created_at", System.currentTimeMillis() / 1000);
                    store.insert("comment_likes", like);
                }
                comment.put("like_count", store.where("comment_likes", l -> comment.getString("id").equals(l.getString("comment_id"))).size());
            }
            return "";
        });

        // Replies to the signed-in user's comments ("comments" with reply_to_user_id), newest first,
        // cursor-paged; the page read is no longer unread.
        server.route("GET", "apiv1/commentv2/user/comments/reply_to_me", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject page = readPage(store, ex, replies(store, user));
            // Each reply with who wrote it and the comment it answers (reply_to), which its row quotes.
            JSONArray items = new JSONArray();
            for (Object item : page.getJSONArray("items")) {
                JSONObject reply = new JSONObject(new LinkedHashMap<>((JSONObject) item));
                JSONObject author = store.find("users", "uid", reply.getString("uid"));
                JSONObject info = new JSONObject();
                info.put("uid", reply.getString("uid"));
                info.put("display_name", author == null ? null : author.getString("display_name"));
                info.put("avatar", author == null ? null : author.getString("avatar"));
                reply.putIfAbsent("user_info", info);
                String quoted = reply.getString("reply_to_id");
                reply.putIfAbsent("reply_to", store.find("comments", "id", quoted == null ? reply.getString("root_comment_id") : quoted));
                reply.putIfAbsent("extra", extra(store, reply));
                items.add(reply);
            }
            page.put("items", items);
            return page;
        });

        // Likes of the signed-in user's comments ("comment_likes" with owner_uid), likewise.
        server.route("GET", "apiv1/commentv2/user/comments/liked", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            return readPage(store, ex, likes(store, user));
        });

        // System messages ("sys_pushes"), newest first; reading them (signed in) marks them read.
        server.route("GET", "apiv1/push/sys/push/list", ex -> {
            JSONObject user = AccountApi.user(store, ex);
            List<JSONObject> pushes = sysPushes(store);
            JSONObject page = Paging.page(pushes, ex.param("cursor"), ex.intParam("limit", 20));
            if (user != null) {
                synchronized (store) {
                    for (Object item : page.getJSONArray("items")) {
                        markRead((JSONObject) item, user.getString("uid"));
                    }
                }
            }
            return page;
        });

        // Push history: the pushes sent ("push_records") of the asked kinds (?push_type=a,b,...),
        // newest first, cursor-paged.
        server.route("GET", "apiv1/push/notify/record", ex -> {
            List<String> types = Arrays.asList(ex.param("push_type", "").split(","));
            List<JSONObject> pushes = newestFirst(store.where("push_records", p -> types.contains(p.getString("push_type"))), "push_time");
            return Paging.page(pushes, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // The signed-in user's purchases: each paid topic as a "topic" resource.
        server.route("GET", "apiv1/premiumv2/user/paid/list", ex -> {
            JSONArray items = new JSONArray();
            for (JSONObject topic : paidTopics(store, AccountApi.signedIn(store, ex))) {
                JSONObject item = new JSONObject();
                item.put("resource_type", "topic");
                item.put("resource", topic);
                items.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        });

        // The articles of the signed-in user's paid topics, newest first, by cursor.
        server.route("GET", "apiv1/content/articles/paid", ex -> {
            List<String> ids = new ArrayList<>();
            for (JSONObject topic : paidTopics(store, AccountApi.signedIn(store, ex))) {
                ids.add(topic.getString("id"));
            }
            List<JSONObject> articles = newestFirst(store.where("premium_articles", a -> ids.contains(a.getString("topic_id"))), "display_time");
            return Paging.page(articles, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // The newest content of the signed-in user's paid topics: their articles, newest first, by cursor, each
        // matched to its topic.
        server.route("GET", "apiv1/premiumv2/paid/stream", ex -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject topic : paidTopics(store, AccountApi.signedIn(store, ex))) {
                JSONObject related = new JSONObject();
                related.put("id", topic.getString("id"));
                related.put("title", topic.getString("title"));
                related.put("uri", topic.getString("uri"));
                for (JSONObject article : store.where("premium_articles", a -> topic.getString("id").equals(a.getString("topic_id")))) {
                    JSONObject resource = (JSONObject) article.clone();
                    resource.put("is_paid", true);
                    resource.put("is_priced", topic.getJSONObject("product").getIntValue("price") > 0);
                    resource.put("use_default_image", article.getString("image_uri") == null);
                    resource.put("related_topics", new JSONArray(Arrays.asList(related)));
                    JSONObject match = new JSONObject();
                    match.put("match_id", topic.getString("id"));
                    match.put("match_type", "premium-topic");
                    JSONObject item = new JSONObject();
                    item.put("resource_type", "article");
                    item.put("resource", resource);
                    item.put("match_paid", match);
                    item.put("display_time", article.getLongValue("display_time"));
                    items.add(item);
                }
            }
            return Paging.page(newestFirst(items, "display_time"), ex.param("cursor"), ex.intParam("limit", 20));
        });

        // Update pushes of a paid topic on or off for the signed-in user ("topic_pushes").
        server.route("POST", "apiv1/udata/follow/premium/topic/push", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String topicId = ex.body().getString("topic_id");
            synchronized (store) {
                JSONObject push = topicPush(store, user, topicId);
                if (push == null) {
                    push = new JSONObject();
                    push.put("uid", user.getString("uid"));
                    push.put("topic_id", topicId);
                    store.insert("topic_pushes", push);
                }
                push.put("is_push", ex.body().getBooleanValue("is_push"));
            }
            return new JSONObject();
        });

        // The signed-in user's unread replies, likes and system messages, and their total; a guest (the Me tab
        // asks for everyone) is counted none.
        server.route("GET", "apiv1/message/unread/count", ex -> {
            JSONObject user = AccountApi.signedInOrNull(store, ex);
            JSONObject counts = new JSONObject();
            if (user != null) {
                String uid = user.getString("uid");
                counts.put("comment", unread(replies(store, user), uid));
                counts.put("like", unread(likes(store, user), uid));
                counts.put("syspush", unread(sysPushes(store), uid));
            }
            JSONObject data = new JSONObject();
            data.put("items", counts);
            data.put("total_count", counts.getIntValue("comment") + counts.getIntValue("like") + counts.getIntValue("syspush"));
            return data;
        });
    }

    /** The topics the user bought ("premium_paid"), each with its paid-till time in its product, its article count and its push setting. */
    static List<JSONObject> paidTopics(Store store, JSONObject user) {
        List<JSONObject> topics = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (JSONObject paid : store.where("premium_paid", p -> user.getString("uid").equals(p.getString("user_id")))) {
            JSONObject topic = store.find("premium_topics", "id", paid.getString("topic_id"));
            if (topic != null) {
                JSONObject copy = (JSONObject) topic.clone();
                JSONObject product = new JSONObject(new LinkedHashMap<>(topic.getJSONObject("product")));
                product.put("end_time_timestamp", paid.containsKey("end_time") ? paid.getLongValue("end_time")
                        : now + product.getLongValue("period") * 86400);
                copy.put("product", product);
                copy.put("article_count", store.where("premium_articles", a -> topic.getString("id").equals(a.getString("topic_id"))).size());
                JSONObject push = topicPush(store, user, topic.getString("id"));
                copy.put("is_push", push != null && push.getBooleanValue("is_push"));
                topics.add(copy);
            }
        }
        return topics;
    }

    private static JSONObject topicPush(Store store, JSONObject user, String topicId) {
        return store.where("topic_pushes", p -> user.getString("uid").equals(p.getString("uid"))
                && topicId.equals(p.getString("topic_id"))).stream().findFirst().orElse(null);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> items, String timeField) {
        items.sort((a, b) -> Long.compare(b.getLongValue(timeField), a.getLongValue(timeField)));
        return items;
    }

    /** A comment's commented resource as its row opens it: its id, title, uri and type (3, an article). */
    private static JSONObject extra(Store store, JSONObject comment) {
        JSONObject article = store.find("articles", "id", comment.getString("resource_id"));
        JSONObject extra = new JSONObject();
        extra.put("resource_id", comment.getString("resource_id"));
        extra.put("resource_title", article == null ? "" : article.getString("title"));
        extra.put("resource_uri", article == null ? "" : article.getString("uri"));
        if ("article".equals(comment.getString("resource_type"))) {
            extra.put("resource_type", 3);
        }
        return extra;
    }

    private static List<JSONObject> replies(Store store, JSONObject user) {
        return newestFirst(store.where("comments", c -> user.getString("uid").equals(c.getString("reply_to_user_id"))), "created_at");
    }

    private static List<JSONObject> likes(Store store, JSONObject user) {
        return newestFirst(store.where("comment_likes", l -> user.getString("uid").equals(l.getString("owner_uid"))), "created_at");
    }

    private static List<JSONObject> sysPushes(Store store) {
        return newestFirst(new ArrayList<>(store.all("sys_pushes")), "push_time");
    }

    private static int unread(List<JSONObject> items, String uid) {
        int n = 0;
        for (JSONObject item : items) {
            if (!readBy(item).contains(uid)) {
                n++;
            }
        }
        return n;
    }

    /** The users who have read a message. */
    private static JSONArray readBy(JSONObject item) {
        if (item.getJSONArray("read_by") == null) {
            item.put("read_by", new JSONArray());
        }
        return item.getJSONArray("read_by");
    }

    private static void markRead(JSONObject item, String uid) {
        if (!readBy(item).contains(uid)) {
            readBy(item).add(uid);
        }
    }

    /** A page of the user's messages, which are read from then on. */
    private static JSONObject readPage(Store store, Exchange ex, List<JSONObject> items) {
        JSONObject user = AccountApi.signedIn(store, ex);
        JSONObject page = Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        synchronized (store) {
            for (Object item : page.getJSONArray("items")) {
                markRead((JSONObject) item, user.getString("uid"));
            }
        }
        return page;
    }

    /** A device's do-not-disturb period: 22:00 to 08:00, off, until the device sets its own. */
    private static JSONObject pushStatus(Store store, String deviceToken) {
        JSONObject status = store.find("push_status", "device_token", deviceToken);
        if (status == null) {
            status = new JSONObject();
            status.put("device_token", deviceToken);
            status.put("status", false);
            status.put("start_time", 22 * 3600);
            status.put("end_time", 8 * 3600);
            store.insert("push_status", status);
        }
        return status;
    }

    static String today() {
        return LocalDate.now(ZoneId.of("Asia/Shanghai")).toString();
    }
}
