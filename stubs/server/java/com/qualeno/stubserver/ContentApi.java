package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The News tab: its channels and the information flow of a channel.
 */
class ContentApi {

    static void register(ApiServer server, Store store) {
        // Plain channels, and those of a special type when "accept" lists the type.
        server.route("GET", "apiv1/channel/channels", ex -> {
            List<String> accept = Arrays.asList(ex.param("accept", "").split(","));
            List<JSONObject> channels = store.where("channels",
                    c -> c.getString("type") == null || accept.contains(c.getString("type")));
            JSONObject data = new JSONObject();
            data.put("items", channels);
            data.put("item_count", channels.size());
            return data;
        });

        // Articles of the channel, and the feed's other cards of the channel (seed information_flow:
        // morning report, special, podcast, live room, videos) of the types "accept" lists, newest
        // first, as resources of the flow; cursor paged.
        server.route("GET", "apiv1/content/information-flow", ex -> {
            String channel = ex.param("channel");
            if (channel == null || channel.isEmpty()) {
                throw ApiError.badRequest("缺少 channel");
            }
            List<String> accept = Arrays.asList(ex.param("accept", "article").split(","));
            // A refresh (no cursor) with a page token asks only for items newer than the newest
            // one handed out before, which the token names by its display time.
            String token = ex.param("recommend_page_token", "");
            String cursor = ex.param("cursor", "");
            long newerThan = cursor.isEmpty() && !token.isEmpty() ? Long.parseLong(token) : Long.MIN_VALUE;
            List<JSONObject> flow = new ArrayList<>();
            for (JSONObject article : store.where("articles",
                    a -> a.getJSONArray("channels") != null && a.getJSONArray("channels").contains(channel))) {
                JSONObject resource = (JSONObject) article.clone();
                resource.remove("channels");
                resource.put("comment_count", ArticleApi.commentCount(store, "article", article.getString("id")));
                JSONObject item = new JSONObject();
                item.put("resource_type", "article");
                item.put("resource_owner", article.getBooleanValue("recommended") ? "recommend" : "wscn");
                resource.remove("recommended");
                resource.remove("carousel");
                item.put("resource", resource);
                flow.add(item);
            }
            for (JSONObject card : store.where("information_flow",
                    c -> c.getJSONArray("channels").contains(channel) && accept.contains(c.getString("resource_type")))) {
                JSONObject item = (JSONObject) card.clone();
                item.remove("channels");
                flow.add(item);
            }
            // Items no newer than a refresh asks for, and those the user marked "not interested", stay out.
            flow.removeIf(item -> item.getJSONObject("resource").getLongValue("display_time") <= newerThan
                    || store.find("uninterested", "resource_id", item.getJSONObject("resource").getString("id")) != null);
            flow.sort((a, b) -> Long.compare(b.getJSONObject("resource").getLongValue("display_time"),
                    a.getJSONObject("resource").getLongValue("display_time")));
            JSONObject page = Paging.page(flow, ex.param("cursor"), ex.intParam("limit", 20));
            long newest = token.isEmpty() ? Long.MIN_VALUE : Long.parseLong(token);
            for (JSONObject item : flow) {
                newest = Math.max(newest, item.getJSONObject("resource").getLongValue("display_time"));
            }
            page.put("next_page_token", newest == Long.MIN_VALUE ? "" : String.valueOf(newest));
            page.put("is_inhouse", false);
            return page;
        });
    }
}
