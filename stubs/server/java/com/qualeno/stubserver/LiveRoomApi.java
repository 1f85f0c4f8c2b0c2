package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * Live rooms and videos: the videos of a video group (newest first, cursor-paged) and the view
 * count a short video raises when it starts playing. Seed: live_room_videos.json, each video with
 * the "group_id" it belongs to.
 */
class LiveRoomApi {

    static void register(ApiServer server, Store store) {
        server.route("GET", "apiv1/content/video/group/{id}/videos", ex -> {
            String group = ex.path("id");
            List<JSONObject> videos = store.where("live_room_videos", video -> group.equals(video.getString("group_id")));
            videos.sort(Comparator.comparingLong((JSONObject video) -> video.getLongValue("display_time")).reversed());
            return Paging.page(videos, ex.param("cursor"), ex.intParam("limit", 20));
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
}
