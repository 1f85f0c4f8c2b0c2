package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Expert Q&A: the questions users ask ("questions": {id, uid, content, images, status, price,
 * created_at, reply_content, reply_user, replied_at, comment_count, like_count}), a user's own list
 * by status, the public square of answered questions, one question, the composer's notice (the
 * "qa" table), asking and liking. An answer is shown whole to its asker and on a free question; anyone else
 * gets its opening, unpaid.
 */
class QaApi {

    static final int OPENING = 20;

    static void register(ApiServer server, Store store) {
        // ?status=a,b (comma-separated) &data_type &cursor &limit: data_type 10 is the square
        // (everyone's questions), any other the signed-in user's own; newest first.
        server.route("GET", "apiv1/qa/questions", ex -> {
            JSONObject viewer = AccountApi.user(store, ex);
            String uid = "10".equals(ex.param("data_type", "")) ? null : AccountApi.signedIn(store, ex).getString("uid");
            List<String> status = List.of(ex.param("status", "answered").split(","));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject question : store.where("questions", q -> status.contains(q.getString("status"))
                    && (uid == null || uid.equals(q.getString("uid"))))) {
                items.add(shown(store, question, viewer));
            }
            items.sort(Comparator.comparingLong(q -> -q.getLongValue("created_at")));
            return Paging.page(items, ex.param("cursor", ""), ex.intParam("limit", 20));
        });

        server.route("GET", "apiv1/qa/questions/notice", ex -> {
            JSONObject notice = new JSONObject();
            notice.put("notice", store.table("qa").getString("notice"));
            return notice;
        });

        server.route("GET", "apiv1/qa/questions/{id}", ex -> {
            JSONObject question = store.find("questions", "id", ex.path("id"));
            if (question == null) {
                throw ApiError.notFound("问题");
            }
            return shown(store, question, AccountApi.user(store, ex));
        });

        // {content, images: [{uri, width, height}]}: a question of the signed-in user, waiting for
        // its answer; one without text is refused.
        server.route("POST", "apiv1/qa/questions/create", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String content = ex.body().getString("content");
            if (content == null || content.trim().isEmpty()) {
                throw ApiError.badRequest("请输入问题");
            }
            JSONObject question = new JSONObject();
            question.put("uid", user.getString("uid"));
            question.put("content", content.trim());
            JSONArray images = ex.body().getJSONArray("images");
            question.put("images", images == null ? new JSONArray() : images);
            question.put("status", "pending-answer");
            question.put("price", store.table("qa").getIntValue("price"));
            question.put("created_at", System.currentTimeMillis() / 1000);
            question.put("comment_count", 0);
            question.put("like_count", 0);
            store.insert("questions", question);
            return "";
        });

        // {content_id, content_type, is_like, like_type}: the signed-in user's like of any content ("likes":
        // {uid, content_type, content_id}); the like_count of a question, article, live item or short video follows it.
        // like_type, where sent, is the action (the feed rows send the state before the tap in is_like, the
        // article page is_like true for both), but a question's like sends "like" always and the wanted
        // state in is_like, as the short video does without like_type.
        server.route("POST", "apiv1/udata/like", ex -> {
            JSONObject viewer = AccountApi.signedIn(store, ex);
            String uid = viewer.getString("uid");
            String type = ex.body().getString("content_type");
            String id = ex.body().getString("content_id");
            String action = ex.body().getString("like_type");
            synchronized (store) {
                List<JSONObject> mine = store.where("likes", l -> uid.equals(l.getString("uid"))
                        && String.valueOf(type).equals(l.getString("content_type")) && id.equals(l.getString("content_id")));
                boolean like = action == null || "question".equals(type) ? ex.body().getBooleanValue("is_like") : "like".equals(action);
                if (like == mine.isEmpty()) {
                    JSONObject item = likedItem(store, type, id);
                    if (like) {
                        JSONObject record = new JSONObject();
                        record.put("uid", uid);
                        record.put("content_type", type);
                        record.put("content_id", id);
                        store.insert("likes", record);
                    } else {
                        store.all("likes").removeAll(mine);
                    }
                    if (item != null) {
                        item.put("like_count", Math.max(0, item.getIntValue("like_count") + (like ? 1 : -1)));
                    }
                }
            }
            return status(store, viewer, type, id);
        });

        // ?res_id &res_type: the viewer's like of the content (no sign-in needed) and its count, as the like route answers
        server.route("GET", "apiv1/udata/like/status", ex ->
                status(store, AccountApi.user(store, ex), ex.param("res_type", ""), ex.param("res_id", "")));
    }

    /** Whether the viewer (null when no one is signed in) keeps a like of the content. */
    static boolean liked(Store store, JSONObject viewer, String type, String id) {
        return viewer != null && !store.where("likes", l -> type.equals(l.getString("content_type"))
                && id.equals(l.getString("content_id")) && viewer.getString("uid").equals(l.getString("uid"))).isEmpty();
    }

    /** The liked question, article, live item or short video, whose like_count the like route moves, or null. */
    private static JSONObject likedItem(Store store, String type, String id) {
        JSONObject item = "question".equals(type) ? store.find("questions", "id", id) : null;
        if ("article".equals(type)) {
            // the feed rows name a live item "article" too, with the live's id
            item = store.find("articles", "id", id);
            item = item != null ? item : store.find("lives", "id", id);
        }
        return "like_short_video".equals(type) ? store.find("live_room_videos", "id", id) : item;
    }

    /** {is_like, like_count}, as the feed's related data has them: the viewer's like and the liked item's count. */
    static JSONObject status(Store store, JSONObject viewer, String type, String id) {
        JSONObject item = likedItem(store, type, id);
        JSONObject status = new JSONObject();
        status.put("is_like", liked(store, viewer, type, id));
        if (item != null) {
            status.put("like_count", item.getIntValue("like_count"));
        }
        return status;
    }

    /** The question as a reader sees it: its asker, its link and the answer as far as it is paid. */
    static JSONObject shown(Store store, JSONObject question, JSONObject viewer) {
        JSONObject shown;
        synchronized (store) {
            shown = (JSONObject) question.clone();
        }
        String id = shown.getString("id");
        shown.put("id", id);
        shown.put("uri", "wscn://qualeno.com/question/" + id);
        JSONObject asker = store.find("users", "uid", shown.getString("uid"));
        JSONObject creator = new JSONObject();
        if (shown.getString("uid").matches("\\d+")) {
            creator.put("id", Long.parseLong(shown.getString("uid")));
        }
        creator.put("display_name", asker == null || asker.getString("display_name") == null ? "用户" + shown.getString("uid") : asker.getString("display_name"));
        creator.put("image", asker == null ? "" : asker.getString("image"));
        shown.put("creator", creator);
        boolean paid = shown.getIntValue("price") == 0 || viewer != null && shown.getString("uid").equals(viewer.getString("uid"));
        shown.put("is_paid", paid);
        shown.put("is_liked", liked(store, viewer, "question", id));
        String reply = shown.getString("reply_content");
        if (!paid && reply != null && reply.length() > OPENING) {
            shown.put("reply_content", reply.substring(0, OPENING));
        }
        return shown;
    }
}
