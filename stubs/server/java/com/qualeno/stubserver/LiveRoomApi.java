package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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
            main.put("items", videos.subList(0, Math.min(videos.size(), ex.intParam("limit", 4))));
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
}
