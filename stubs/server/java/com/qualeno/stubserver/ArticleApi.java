package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Articles and live items opened on their own page: the article, what is related to it, its page
 * views, the user's favorites, and the comments (list, post, reply, like, delete). Articles are
 * the "articles" collection, live items "lives"; comments are kept in "comments" by resource, and
 * favorites in "favorites" by user.
 */
class ArticleApi {

    static void register(ApiServer server, Store store) {
        // The article with its author; a paid or VIP article carries what the page checks. A topic's
        // article that is no trial keeps its text from a user who has neither bought the topic nor
        // unlocked the article with the new-user package (whose unlocks left it then carries).
        server.route("GET", "apiv1/content/articles/{id}", ex -> {
            JSONObject article = withText(article(store, ex.path("id")), ex);
            article.put("comment_count", commentCount(store, "article", ex.path("id")));
            // a members' article (vip_type) keeps its text from a user who is no member of its type
            if (article.containsKey("vip_type")
                    && !MemberApi.membership(store, AccountApi.user(store, ex), article.getString("vip_type")).getBooleanValue("is_vip")) {
                JSONObject locked = (JSONObject) article.clone();
                locked.remove("content");
                return locked;
            }
            JSONArray topics = article.getJSONArray("related_topics");
            // each related topic names the channel that sells it (channel_data_id) and whether the user bought it, from its topic
            for (int i = 0; topics != null && i < topics.size(); i++) {
                JSONObject topic = store.find("premium_topics", "id", topics.getJSONObject(i).getString("id"));
                if (topic != null) {
                    topics.getJSONObject(i).put("channel_data_id", topic.getString("channel"));
                    topics.getJSONObject(i).put("product", PremiumApi.forUser(store, ex, topic).get("product"));
                }
            }
            if (topics == null || topics.isEmpty() || article.getBooleanValue("is_trial")
                    || PremiumApi.paid(store, ex, topics.getJSONObject(0).getString("id")) || PremiumApi.unlocked(store, ex, article)) {
                return article;
            }
            JSONObject locked = (JSONObject) article.clone();
            locked.put("is_need_pay", true);
            locked.put("left_unlock_article_quantity", PremiumApi.unlocksLeft(store, ex));
            locked.remove("content");
            return locked;
        });

        // One live (flash) item; its comment count is that of its comments here.
        server.route("GET", "apiv1/content/lives/{id}", ex -> {
            JSONObject live = store.find("lives", "id", ex.path("id"));
            if (live == null) {
                throw new ApiError(404, ApiError.NOT_FOUND, "快讯不存在");
            }
            return LiveApi.counted(store, live);
        });

        // One more view of a live item.
        server.route("POST", "apiv1/udata/pageview/live/{id}/inc", ex -> {
            JSONObject live = store.find("lives", "id", ex.path("id"));
            if (live == null) {
                throw new ApiError(404, ApiError.NOT_FOUND, "快讯不存在");
            }
            synchronized (store) {
                live.put("pageviews", live.getIntValue("pageviews") + 1);
            }
            return "";
        });

        // Articles sharing a channel with it, and its comment count.
        server.route("GET", "apiv1/content/articles/relateddata/{id}", ex -> {
            JSONObject article = article(store, ex.path("id"));
            JSONArray channels = article.getJSONArray("channels");
            List<JSONObject> related = new ArrayList<>();
            for (JSONObject other : NewsApi.newest(store, a -> !a.getString("id").equals(article.getString("id"))
                    && a.getJSONArray("channels") != null && channels != null
                    && a.getJSONArray("channels").stream().anyMatch(channels::contains))) {
                JSONObject item = new JSONObject();
                item.put("id", other.getString("id"));
                item.put("title", other.getString("title"));
                item.put("uri", other.getString("uri"));
                item.put("image_uri", other.getString("image_uri"));
                item.put("display_time", other.getLongValue("display_time"));
                related.add(item);
                if (related.size() == 3) {
                    break;
                }
            }
            JSONObject data = new JSONObject();
            data.put("related_articles", related);
            data.put("related_interactives", new JSONArray());
            data.put("related_flashes", new JSONArray());
            data.put("comment_count", commentCount(store, "article", ex.path("id")));
            return data;
        });

        // One more view of the article.
        server.route("POST", "apiv1/udata/pageview/articles/{id}/inc", ex -> {
            JSONObject article = article(store, ex.path("id"));
            synchronized (store) {
                article.put("pageviews", article.getIntValue("pageviews") + 1);
            }
            return "";
        });

        // ?ids=1,2: which of them the signed-in user keeps as favorites.
        server.route("GET", "apiv1/udata/favorite/articles/status", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject data = new JSONObject();
            for (String id : ex.param("ids", "").split(",")) {
                data.put(id, favorite(store, user, "articles", id) != null);
            }
            return data;
        });

        // Keeps (do) or drops (undo) an article, report or live item as a favorite.
        server.route("POST", "apiv1/udata/favorite/{type}/{id}/{op}", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            // an article screen names its own type ("article"); the status and the lists read the kind ("articles")
            String type = ex.path("type").endsWith("s") ? ex.path("type") : ex.path("type") + "s";
            String id = ex.path("id");
            JSONObject kept = favorite(store, user, type, id);
            if ("do".equals(ex.path("op")) && kept == null) {
                JSONObject favorite = new JSONObject();
                favorite.put("uid", user.getString("uid"));
                favorite.put("type", type);
                favorite.put("resource_id", id);
                store.insert("favorites", favorite);
            } else if ("undo".equals(ex.path("op")) && kept != null) {
                store.all("favorites").remove(kept);
            } else if (!"do".equals(ex.path("op")) && !"undo".equals(ex.path("op"))) {
                throw ApiError.badRequest("未知操作");
            }
            return "";
        });

        // ?type=article&cursor=&limit=: the resource's comments, newest first; is_hot=true ranks
        // them by likes instead.
        server.route("GET", "apiv1/commentv2/{id}/comments", ex -> {
            String type = ex.param("type", "article");
            List<JSONObject> list = comments(store, type, ex.path("id"));
            if ("true".equals(ex.param("is_hot"))) {
                list.removeIf(c -> c.getIntValue("like_count") == 0);
                list.sort((a, b) -> Integer.compare(b.getIntValue("like_count"), a.getIntValue("like_count")));
            }
            JSONObject user = AccountApi.user(store, ex);
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject comment : list) {
                shown.add(view(store, comment, user));
            }
            JSONObject page = Paging.page(shown, ex.param("cursor"), ex.intParam("limit", 20));
            page.put("total_count", list.size());
            return page;
        });

        // ?cursor=&limit=: one comment as the list shows it, with a page of its replies (oldest
        // first) as replied_by and the cursor of the next page as next_cursor.
        server.route("GET", "apiv1/commentv2/comments/{id}", ex -> {
            JSONObject comment = store.find("comments", "id", ex.path("id"));
            if (comment == null) {
                throw new ApiError(404, ApiError.NOT_FOUND, "评论不存在");
            }
            JSONObject shown = view(store, comment, AccountApi.user(store, ex));
            JSONObject page = Paging.page(shown.getJSONArray("replied_by"), ex.param("cursor"), ex.intParam("limit", 20));
            shown.put("replied_by", page.get("items"));
            shown.put("next_cursor", page.get("next_cursor"));
            return shown;
        });

        // A fund's bulletin, as its news row opens it ("fund_bulletins": {id, title, content, bulletin_date_str}).
        server.route("GET", "fund_portfolio/archives/bulletins/{id}", ex -> {
            JSONObject bulletin = store.find("fund_bulletins", "id", ex.path("id"));
            if (bulletin == null) {
                throw ApiError.notFound("公告不存在");
            }
            return bulletin;
        });

        // {att_name, att_url, article_id}: the article's attachment is mailed to the signed-in
        // user's newsletter address ("mails": {uid, to, article_id, att_name, att_url}).
        server.route("POST", "apiv1/mail/send_vip_attachments", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String to = user.getString("news_letter");
            if (to == null || to.isEmpty()) {
                throw ApiError.badRequest("请先设置接收邮箱");
            }
            JSONObject mail = new JSONObject();
            mail.put("uid", user.getString("uid"));
            mail.put("to", to);
            mail.put("article_id", ex.param("article_id"));
            mail.put("att_name", ex.param("att_name"));
            mail.put("att_url", ex.param("att_url"));
            store.insert("mails", mail);
            return "";
        });

        // {uri}: the article the link opens goes on the user's read-later list, unread.
        server.route("POST", "apiv1/udata/article/readlater/add", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String uri = ex.param("uri", "");
            String id = uri.substring(uri.lastIndexOf('/') + 1);
            JSONObject article = article(store, id);
            List<JSONObject> kept = store.where("readlater", r -> user.getString("uid").equals(r.getString("uid"))
                    && id.equals(r.getString("article_id")));
            JSONObject item = kept.isEmpty() ? new JSONObject() : kept.get(0);
            item.put("uid", user.getString("uid"));
            item.put("article_id", id);
            item.put("uri", uri);
            item.put("title", article.getString("title"));
            item.put("image_uri", article.getString("image_uri"));
            item.put("author", article.getString("source_name"));
            item.put("status", "unread");
            item.put("updated_at", System.currentTimeMillis() / 1000);
            if (kept.isEmpty()) {
                store.insert("readlater", item);
            }
            return "";
        });

        // ?status=false|true: the user's unread (or read) items, newest first, cursor paged.
        server.route("GET", "apiv1/udata/article/readlater/list", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String wanted = "true".equals(ex.param("status")) ? "read" : "unread";
            List<JSONObject> items = store.where("readlater", r -> user.getString("uid").equals(r.getString("uid"))
                    && wanted.equals(r.getString("status")));
            items.sort((a, b) -> Long.compare(b.getLongValue("updated_at"), a.getLongValue("updated_at")));
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // {id, status: read|delete}: one item (id 0: every unread item) is read or gone.
        server.route("POST", "apiv1/udata/article/readlater/update", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String id = ex.param("id", "0");
            String status = ex.param("status", "read");
            for (JSONObject item : store.where("readlater", r -> user.getString("uid").equals(r.getString("uid"))
                    && ("0".equals(id) ? "unread".equals(r.getString("status")) : id.equals(r.getString("id"))))) {
                if ("delete".equals(status)) {
                    store.all("readlater").remove(item);
                } else {
                    item.put("status", status);
                }
            }
            return "";
        });

        // {"count": n}: the user's unread read-later items; a visitor has none.
        server.route("GET", "apiv1/udata/article/readlater/unread_count", ex -> {
            JSONObject user = AccountApi.user(store, ex);
            JSONObject data = new JSONObject();
            data.put("count", user == null ? 0 : store.where("readlater", r -> user.getString("uid").equals(r.getString("uid"))
                    && "unread".equals(r.getString("status"))).size());
            return data;
        });

        // ?ids=1,2: each article's rating header with the user's score (0 when not rated), in
        // "scores_map" by id; the comment pages of other content (a live, a question) ask too and
        // get the score alone, without a header.
        server.route("GET", "apiv1/udata/rating/articles", ex -> {
            JSONObject user = AccountApi.user(store, ex);
            JSONObject scores = new JSONObject(true);
            for (String id : ex.param("ids", "").split(",")) {
                JSONObject article = store.find("articles", "id", id);
                JSONObject rating = user == null ? null : rating(store, user, id);
                JSONObject item = new JSONObject();
                if (article != null) {
                    item.put("title", article.getString("title"));
                    item.put("display_time", article.getLongValue("display_time"));
                    item.put("image_uri", article.getString("image_uri"));
                    item.put("uri", article.getString("uri"));
                }
                item.put("score", rating == null ? 0 : rating.getIntValue("score"));
                scores.put(id, item);
            }
            JSONObject data = new JSONObject();
            data.put("scores_map", scores);
            return data;
        });

        // {id, score}: the signed-in user rates the article 1 to 5; a second rating replaces the first.
        server.route("POST", "apiv1/udata/rating/articles", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String id = ex.param("id", "");
            article(store, id);
            int score = ex.intParam("score", 0);
            if (score < 1 || score > 5) {
                throw ApiError.badRequest("评分应在1到5之间");
            }
            JSONObject rating = rating(store, user, id);
            if (rating == null) {
                rating = new JSONObject();
                rating.put("uid", user.getString("uid"));
                rating.put("article_id", id);
                store.insert("ratings", rating);
            }
            rating.put("score", score);
            return "";
        });

        // {content, resource_type, resource_id, reply_to_id}: a new comment of the signed-in user, or,
        // where reply_to_id names a comment (a reply from its row), a reply to it in its thread.
        server.route("POST", "apiv1/commentv2/comments/create", ex -> {
            JSONObject answered = store.find("comments", "id", ex.param("reply_to_id", "0"));
            if (answered == null) {
                return post(store, ex, null, null);
            }
            String rootId = answered.getString("root_comment_id");
            return post(store, ex, rootId == null ? answered : store.find("comments", "id", rootId), answered);
        });

        // The signed-in user likes (like) or stops liking (undo_like) a comment or a reply.
        server.route("POST", "apiv1/commentv2/comments/{id}/{op}", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject comment = store.find("comments", "id", ex.path("id"));
            if (comment == null) {
                throw new ApiError(404, ApiError.NOT_FOUND, "评论不存在");
            }
            if (!"like".equals(ex.path("op")) && !"undo_like".equals(ex.path("op"))) {
                throw ApiError.badRequest("未知操作");
            }
            synchronized (store) {
                JSONArray likers = comment.getJSONArray("liked_by") == null ? new JSONArray() : comment.getJSONArray("liked_by");
                likers.remove(user.getString("uid"));
                if ("like".equals(ex.path("op"))) {
                    likers.add(user.getString("uid"));
                }
                comment.put("liked_by", likers);
                comment.put("like_count", likers.size());
            }
            return "";
        });

        // The signed-in writer deletes a comment of theirs, and its replies with it.
        server.route("POST", "apiv1/comment/comments/{id}/delete", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject comment = store.find("comments", "id", ex.path("id"));
            if (comment == null || !user.getString("uid").equals(comment.getString("uid"))) {
                throw new ApiError(404, ApiError.NOT_FOUND, "评论不存在");
            }
            store.all("comments").removeIf(c -> c == comment || comment.getString("id").equals(c.getString("root_comment_id")));
            return "";
        });

        // {content, resource_type, resource_id, root_comment_id, reply_to_user_id}: a reply to a comment.
        server.route("POST", "apiv1/commentv2/comments/reply/create", ex -> {
            JSONObject root = store.find("comments", "id", ex.param("root_comment_id"));
            if (root == null) {
                throw new ApiError(404, ApiError.NOT_FOUND, "评论不存在");
            }
            return post(store, ex, root, null);
        });
    }

    /** The article of this id (or a topic's article, "premium_articles", as the article it is), or 404. */
    static JSONObject article(Store store, String id) {
        JSONObject article = store.find("articles", "id", id);
        JSONObject topical = article == null ? store.find("premium_articles", "id", id) : null;
        if (topical != null) {
            article = PremiumApi.asArticle(store, topical);
        }
        if (article == null) {
            throw new ApiError(404, ApiError.NOT_FOUND, "文章不存在");
        }
        return article;
    }

    /** A path of this server in an article's text: an image's src="images/...", a link's url=files/... */
    private static final Pattern SERVER_PATH = Pattern.compile("(?<=src=\"|url=)(images|files)/[^\"&]+");

    /**
     * The article as its answer carries it: its text (a seed row without one has its summary as its
     * text), the paths of this server in it as URLs, and the blocks the text names (content_args,
     * none for a seed row without them).
     */
    private static JSONObject withText(JSONObject stored, Exchange ex) {
        JSONObject article = (JSONObject) stored.clone();
        article.putIfAbsent("content", "<p>" + stored.getString("content_short") + "</p>");
        article.put("content", SERVER_PATH.matcher(article.getString("content"))
                .replaceAll(path -> Matcher.quoteReplacement(ex.absolute(path.group()))));
        article.putIfAbsent("content_args", new JSONArray());
        return article;
    }

    private static JSONObject rating(Store store, JSONObject user, String id) {
        List<JSONObject> kept = store.where("ratings", r -> user.getString("uid").equals(r.getString("uid"))
                && id.equals(r.getString("article_id")));
        return kept.isEmpty() ? null : kept.get(0);
    }

    private static JSONObject favorite(Store store, JSONObject user, String type, String id) {
        List<JSONObject> kept = store.where("favorites", f -> user.getString("uid").equals(f.getString("uid"))
                && type.equals(f.getString("type")) && id.equals(f.getString("resource_id")));
        return kept.isEmpty() ? null : kept.get(0);
    }

    /** The comments (not replies) on a resource, newest first. */
    private static List<JSONObject> comments(Store store, String type, String resourceId) {
        List<JSONObject> list = store.where("comments", c -> type.equals(c.getString("resource_type"))
                && resourceId.equals(c.getString("resource_id")) && c.getString("root_comment_id") == null);
        list.sort((a, b) -> Long.compare(b.getLongValue("created_at"), a.getLongValue("created_at")));
        return list;
    }

    /** An article's or live item's comment count, as its page counts them: its comments here (their replies are not counted). */
    static int commentCount(Store store, String type, String id) {
        return comments(store, type, id).size();
    }

    /** A comment as the app reads it: its writer, its replies, and whether the user likes it. */
    static JSONObject view(Store store, JSONObject comment, JSONObject user) {
        JSONObject shown = withWriter(store, comment, user);
        List<JSONObject> replies = new ArrayList<>();
        for (JSONObject reply : store.where("comments", r -> comment.getString("id").equals(r.getString("root_comment_id")))) {
            JSONObject item = withWriter(store, reply, user);
            // a reply to another reply names whom it answers
            String to = reply.getString("reply_to_user_id");
            if (to != null && !to.equals(comment.getString("uid"))) {
                item.put("reply_to_user_info", writer(store, to));
            }
            replies.add(item);
        }
        shown.put("replied_by", replies);
        shown.put("reply_count", replies.size());
        return shown;
    }

    /** A comment or reply with its writer and whether the user likes it. */
    private static JSONObject withWriter(Store store, JSONObject comment, JSONObject user) {
        JSONObject shown = (JSONObject) comment.clone();
        shown.put("user_info", writer(store, comment.getString("uid")));
        shown.put("liked", user != null && comment.getJSONArray("liked_by") != null
                && comment.getJSONArray("liked_by").contains(user.getString("uid")));
        shown.remove("liked_by");
        return shown;
    }

    static JSONObject writer(Store store, String uid) {
        JSONObject user = store.find("users", "uid", uid);
        JSONObject info = new JSONObject();
        info.put("uid", uid);
        info.put("display_name", user == null ? "" : user.getString("display_name"));
        info.put("avatar", user == null ? "" : user.getString("avatar"));
        return info;
    }

    /**
     * Saves the comment (a reply in root's thread when root is set, to the comment answered where
     * it is named, else to reply_to_user_id); an empty one is refused.
     */
    private static Object post(Store store, Exchange ex, JSONObject root, JSONObject answered) {
        JSONObject user = AccountApi.signedIn(store, ex);
        String content = ex.param("content", "").trim();
        if (content.isEmpty()) {
            throw ApiError.badRequest("评论内容不能为空");
        }
        JSONObject comment = new JSONObject();
        comment.put("id", String.valueOf(store.nextId()));
        comment.put("uid", user.getString("uid"));
        comment.put("content", content);
        comment.put("resource_type", root == null ? ex.param("resource_type", "article") : root.getString("resource_type"));
        comment.put("resource_id", root == null ? ex.param("resource_id") : root.getString("resource_id"));
        if (root != null) {
            comment.put("root_comment_id", root.getString("id"));
            comment.put("reply_to_user_id", answered == null ? ex.param("reply_to_user_id") : answered.getString("uid"));
        }
        if (answered != null) {
            comment.put("reply_to_id", answered.getString("id"));
        }
        comment.put("status", "published");
        comment.put("like_count", 0);
        comment.put("created_at", System.currentTimeMillis() / 1000);
        store.insert("comments", comment);
        JSONObject data = new JSONObject();
        data.put("item", view(store, comment, user));
        return data;
    }
}
