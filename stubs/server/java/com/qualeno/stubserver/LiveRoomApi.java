package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Live rooms and videos: the newsroom list (newest first, cursor-paged), the video groups by
 * precedence and the first group's videos as the list's topic, a room by id with its status for polling and its page views, the videos
 * of a video group (newest first, cursor-paged), a short video
 * with its neighbours in its group (previous is newer, next is older; "0" at either end) and the
 * other videos of the group as related, and the view count a short video raises when it starts
 * playing. Seed: live_room_videos.json, each video with
 * the "group_id" it belongs to; live_room_groups.json.
 */
class LiveRoomApi {

    static void register(ApiServer server, Store store) {
        server.route("GET", "apiv1/content/video/group/{id}/videos", ex -> {
            String group = ex.path("id");
            List<JSONObject> videos = store.where("live_room_videos", video -> group.equals(video.getString("group_id")));
            videos.sort(Comparator.comparingLong((JSONObject video) -> video.getLongValue("display_time")).reversed());
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject video : videos) {
                shown.add(withPlayUris(video, ex));
            }
            return Paging.page(shown, ex.param("cursor"), ex.intParam("limit", 20));
        });

        server.route("GET", "apiv1/content/shortvideos/{id}", ex -> {
            JSONObject video = store.find("live_room_videos", "id", ex.path("id"));
            if (video == null) {
                throw ApiError.notFound("视频 " + ex.path("id"));
            }
            String group = video.getString("group_id");
            List<JSONObject> videos = store.where("live_room_videos", other -> group.equals(other.getString("group_id")));
            videos.sort(Comparator.comparingLong((JSONObject other) -> other.getLongValue("display_time")).reversed());
            int at = videos.indexOf(video);
            JSONObject shown = withPlayUris(video, ex);
            shown.put("previous_id", at > 0 ? videos.get(at - 1).getString("id") : "0");
            shown.put("next_id", at < videos.size() - 1 ? videos.get(at + 1).getString("id") : "0");
            // the reader's like and the count the like route keeps
            shown.put("is_like", QaApi.liked(store, AccountApi.user(store, ex), "like_short_video", video.getString("id")));
            shown.put("upvote_num", video.getIntValue("like_count"));
            JSONArray related = new JSONArray();
            for (JSONObject other : videos) {
                if (other != video) {
                    JSONObject item = new JSONObject();
                    for (String field : new String[]{"id", "title", "image_uri", "uri"}) {
                        item.put(field, other.get(field));
                    }
                    related.add(item);
                }
            }
            shown.put("related_video", related);
            return shown;
        });

        server.route("GET", "apiv1/content/newsrooms", ex -> {
            List<JSONObject> rooms = new ArrayList<>(store.all("live_room_videos"));
            rooms.sort(Comparator.comparingLong((JSONObject room) -> room.getLongValue("display_time")).reversed());
            return Paging.page(rooms, ex.param("cursor"), ex.intParam("limit", 20));
        });

        server.route("GET", "apiv1/content/video/group/list", ex -> {
            JSONArray groups = new JSONArray();
            for (JSONObject group : groups(store)) {
                JSONObject shown = (JSONObject) group.clone();
                shown.put("video_count", store.where("live_room_videos", video -> group.getString("id").equals(video.getString("group_id"))).size());
                groups.add(shown);
            }
            JSONObject list = new JSONObject();
            list.put("items", groups);
            return list;
        });

        server.route("GET", "apiv1/content/video/group/mainpage", ex -> {
            JSONObject main = new JSONObject();
            List<JSONObject> groups = groups(store);
            if (groups.isEmpty()) {
                main.put("items", new JSONArray());
                return main;
            }
            JSONObject group = groups.get(0);
            List<JSONObject> videos = store.where("live_room_videos", video -> group.getString("id").equals(video.getString("group_id")));
            videos.sort(Comparator.comparingLong((JSONObject video) -> video.getLongValue("display_time")).reversed());
            main.put("video_group", group);
            JSONArray items = new JSONArray();
            // each opens its page (new_uri), the video's link
            for (JSONObject video : videos.subList(0, Math.min(videos.size(), ex.intParam("limit", 4)))) {
                JSONObject item = (JSONObject) video.clone();
                item.put("new_uri", video.getString("uri"));
                items.add(item);
            }
            main.put("items", items);
            return main;
        });

        server.route("GET", "apiv1/content/newsrooms/{id}", ex -> withPlayUris(room(store, ex.path("id")), ex));

        server.route("GET", "apiv1/content/newsrooms/{id}/polling", ex -> {
            JSONObject room = room(store, ex.path("id"));
            JSONObject polling = new JSONObject();
            for (String field : new String[]{"id", "room_status", "pageviews"}) {
                polling.put(field, room.get(field));
            }
            return polling;
        });

        server.route("POST", "apiv1/udata/pageview/newsroom/{id}/inc", ex -> {
            JSONObject room = room(store, ex.path("id"));
            synchronized (store) {
                room.put("pageviews", room.getIntValue("pageviews") + 1);
            }
            return room.getIntValue("pageviews");
        });

        server.route("POST", "apiv1/udata/pageview/shortvideo/{id}/inc", ex -> {
            JSONObject video = store.find("live_room_videos", "id", ex.path("id"));
            if (video == null) {
                throw ApiError.notFound("视频 " + ex.path("id"));
            }
            synchronized (store) {
                video.put("pageviews", video.getIntValue("pageviews") + 1);
            }
            return video.getIntValue("pageviews");
        });
        registerStreamers(server, store);
    }

    private static List<JSONObject> groups(Store store) {
        List<JSONObject> groups = new ArrayList<>(store.all("live_room_groups"));
        groups.sort(Comparator.comparingInt((JSONObject group) -> group.getIntValue("precedence")));
        return groups;
    }

    private static JSONObject room(Store store, String id) {
        JSONObject room = store.find("live_room_videos", "id", id);
        if (room == null) {
            throw ApiError.notFound("直播间 " + id);
        }
        return room;
    }

    /** A copy of the video whose play addresses are URLs of this server. */
    private static JSONObject withPlayUris(JSONObject video, Exchange ex) {
        JSONObject shown = (JSONObject) video.clone();
        JSONArray uris = new JSONArray();
        JSONArray given = video.getJSONArray("play_uris");
        for (Object uri : given == null ? new JSONArray() : given) {
            JSONObject playUri = (JSONObject) ((JSONObject) uri).clone();
            playUri.put("uri", ex.absolute(playUri.getString("uri")));
            uris.add(playUri);
        }
        shown.put("play_uris", uris);
        return shown;
    }

    /**
     * Text live rooms ("streamers"): a room with what the reader may see of it (reserved, paid),
     * its messages by content type ("live" by the hosts, "interactive" by the audience), newest
     * first and paged by id_lt, with the unread counts since a read id; posting a message (only a
     * host of the room, whose mobile the room lists, may post "live"), the reader's booking, the
     * room's floating products, and the room's websocket (wsv1/streamer?resource_id=), which
     * pushes each message added to the store (the open sockets of a room: table streamer_online). A priced room's live messages come without their
     * content, leading instead to the room's "lock_jump_uri" (its own "jump_uri" is the room's
     * link), until the reader spends a "gold-streamer" privilege on the room
     * (apiv1/content/vip/privilege/receive), which needs one left: the user's own
     * ("privileges_gold-streamer") with those a gold membership brings. Seed: streamers.json, streamer_messages.json,
     * streamer_products.json.
     */
    private static void registerStreamers(ApiServer server, Store store) {
        Map<String, List<WebSocket>> sockets = new ConcurrentHashMap<>();
        store.watch("streamer_messages", message -> {
            JSONObject push = new JSONObject();
            push.put("command", "normal");
            push.put("data", JSONObject.toJSONString(message));
            for (WebSocket socket : sockets.getOrDefault(message.getString("resource_id"), new ArrayList<>())) {
                socket.send(push.toJSONString());
            }
        });
        server.route("GET", "wsv1/streamer", ex -> {
            String id = ex.param("resource_id", "");
            List<WebSocket> room = sockets.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>());
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket socket, Response response) {
                    room.add(socket);
                    store.table("streamer_online").put(id, room.size());
                }

                @Override
                public void onClosing(WebSocket socket, int code, String reason) {
                    room.remove(socket);
                    store.table("streamer_online").put(id, room.size());
                    socket.close(code, null);
                }

                @Override
                public void onFailure(WebSocket socket, Throwable t, Response response) {
                    room.remove(socket);
                    store.table("streamer_online").put(id, room.size());
                }
            });
        });

        server.route("GET", "apiv1/streamer/streamer/{id}", ex -> {
            JSONObject room = streamer(store, ex.path("id"));
            JSONObject user = AccountApi.user(store, ex);
            JSONObject shown = (JSONObject) room.clone();
            shown.put("is_paid", paid(store, room, user));
            shown.put("reserved", user != null && reservation(store, room, user) != null);
            shown.put("free_remain_count", user == null ? 0 : privilegesLeft(store, user, "gold-streamer"));
            return shown;
        });

        server.route("GET", "apiv1/streamer/stream", ex -> {
            JSONObject room = streamer(store, ex.param("resource_id", ""));
            JSONObject user = AccountApi.user(store, ex);
            String type = ex.param("content_type", "live");
            long before = Long.parseLong(ex.param("id_lt", String.valueOf(Long.MAX_VALUE)));
            List<JSONObject> messages = store.where("streamer_messages", message ->
                    room.getString("id").equals(message.getString("resource_id")) && type.equals(message.getString("content_type")));
            messages.sort(Comparator.comparingLong((JSONObject message) -> message.getLongValue("id")).reversed());
            boolean locked = room.getBooleanValue("is_priced") && !paid(store, room, user) && "live".equals(type);
            JSONArray items = new JSONArray();
            for (JSONObject message : messages) {
                if (message.getLongValue("id") < before && items.size() < ex.intParam("limit", 20)) {
                    JSONObject shown = (JSONObject) message.clone();
                    shown.put("is_priced", locked);
                    shown.put("is_paid", !locked);
                    if (locked) {
                        shown.put("content", "");
                        shown.remove("images");
                        shown.put("jump_uri", room.getString("lock_jump_uri"));
                    }
                    items.add(shown);
                }
            }
            JSONObject list = new JSONObject();
            list.put("items", items);
            if ("true".equals(ex.param("need_unread_count"))) {
                long read = Long.parseLong(ex.param("last_read_msg_id", "0"));
                String uid = user == null ? "" : user.getString("uid");
                int unread = 0;
                int replies = 0;
                for (JSONObject message : messages) {
                    if (message.getLongValue("id") > read) {
                        unread++;
                        JSONObject quoted = message.getJSONObject("reply_content");
                        if (quoted != null && uid.equals(quoted.getJSONObject("user").getString("id"))) {
                            replies++;
                        }
                    }
                }
                list.put("unread_msg_count", unread);
                list.put("unread_reply_count", replies);
            }
            return list;
        });

        server.route("POST", "apiv1/streamer/publish/message", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject room = streamer(store, ex.param("resource_id", ""));
            String content = ex.param("content", "").trim();
            if (content.isEmpty()) {
                throw ApiError.badRequest("内容不能为空");
            }
            boolean host = room.getJSONArray("mobiles").contains(user.getString("mobile"));
            String type = ex.param("content_type", "interactive");
            if ("live".equals(type) && !host) {
                throw new ApiError(403, 60301, "只有主播可以发布直播内容");
            }
            JSONObject message = new JSONObject(true);
            message.put("id", store.nextId());
            message.put("resource_id", room.getString("id"));
            message.put("content_type", type);
            message.put("content", content);
            message.put("created_at", System.currentTimeMillis() / 1000);
            JSONObject author = new JSONObject(true);
            // The app reads the author's id as a number: a user id that is not one is left out.
            if (user.getString("uid").matches("\\d+")) {
                author.put("id", Long.parseLong(user.getString("uid")));
            }
            author.put("display_name", user.getString("display_name"));
            author.put("image", user.getString("image"));
            author.put("user_type", host ? "host" : "");
            message.put("user", author);
            if (ex.body().containsKey("extension")) {
                message.put("extension", ex.body().getJSONObject("extension"));
            }
            String replyId = ex.param("reply_id");
            if (replyId != null) {
                JSONObject quoted = store.find("streamer_messages", "id", replyId);
                if (quoted == null) {
                    throw ApiError.notFound("消息 " + replyId);
                }
                JSONObject reply = new JSONObject(true);
                for (String field : new String[]{"id", "user", "content", "created_at"}) {
                    reply.put(field, quoted.get(field));
                }
                message.put("reply_content", reply);
            }
            store.insert("streamer_messages", message);
            JSONObject answer = new JSONObject();
            answer.put("item", message);
            return answer;
        });

        server.route("POST", "apiv1/streamer/reserve/{id}", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject room = streamer(store, ex.path("id"));
            JSONObject booked = reservation(store, room, user);
            if ("true".equals(ex.param("on")) && booked == null) {
                JSONObject reservation = new JSONObject();
                reservation.put("uid", user.getString("uid"));
                reservation.put("streamer_id", room.getString("id"));
                store.insert("streamer_reserves", reservation);
            } else if (!"true".equals(ex.param("on")) && booked != null) {
                store.all("streamer_reserves").remove(booked);
            }
            return "";
        });

        server.route("GET", "apiv1/streamer/hover/products/{id}", ex -> {
            JSONObject list = new JSONObject();
            list.put("items", store.where("streamer_products", product -> ex.path("id").equals(product.getString("streamer_id"))));
            return list;
        });

        server.route("POST", "apiv1/content/vip/privilege/receive", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String type = ex.param("privilege_type", "");
            String key = "privileges_" + type;
            synchronized (store) {
                if (privilegesLeft(store, user, type) <= 0) {
                    throw new ApiError(403, 60302, "没有可用的特权");
                }
                user.put(key, user.getIntValue(key) - 1);
            }
            JSONObject received = new JSONObject();
            received.put("uid", user.getString("uid"));
            received.put("privilege_type", type);
            received.put("resource_id", ex.param("resource_id", ""));
            store.insert("privileges_received", received);
            return "";
        });
    }

    /**
     * The user's privileges of a type left: their own count ("privileges_" + type, less those spent)
     * and what the type of their running membership brings ("vip_types": privileges).
     */
    private static int privilegesLeft(Store store, JSONObject user, String type) {
        JSONObject vip = AccountApi.activeVip(store, user.getString("uid"));
        JSONObject brought = vip == null ? null : store.find("vip_types", "vip_type", vip.getString("vip_type")).getJSONObject("privileges");
        return user.getIntValue("privileges_" + type) + (brought == null ? 0 : brought.getIntValue(type));
    }

    private static JSONObject streamer(Store store, String id) {
        JSONObject room = store.find("streamers", "id", id);
        if (room == null) {
            throw ApiError.notFound("图文直播 " + id);
        }
        return room;
    }

    /** A free room, or one the user spent a gold-streamer privilege on. */
    private static boolean paid(Store store, JSONObject room, JSONObject user) {
        return !room.getBooleanValue("is_priced") || (user != null && !store.where("privileges_received", received ->
                user.getString("uid").equals(received.getString("uid"))
                        && "gold-streamer".equals(received.getString("privilege_type"))
                        && room.getString("id").equals(received.getString("resource_id"))).isEmpty());
    }

    private static JSONObject reservation(Store store, JSONObject room, JSONObject user) {
        List<JSONObject> found = store.where("streamer_reserves", reservation ->
                user.getString("uid").equals(reservation.getString("uid")) && room.getString("id").equals(reservation.getString("streamer_id")));
        return found.isEmpty() ? null : found.get(0);
    }
}
