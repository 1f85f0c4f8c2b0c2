package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The News tab around its feed: the carousel of a channel, the cards put into the home feed
 * (themes, columns, earlier recommendations), the update count of followed themes, likes and
 * comment counts of feed items, "not interested" and the user's channel order.
 */
class NewsApi {

    static void register(ApiServer server, Store store) {
        // Articles of the channel marked for the carousel, newest first.
        server.route("GET", "apiv1/content/carousel/information-flow", ex -> {
            String channel = ex.param("channel", "global");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject article : newest(store, a -> a.getBooleanValue("carousel") && inChannel(a, channel))) {
                items.add(resource(store, "article", "wscn", article));
            }
            return Paging.page(items, null, ex.intParam("limit", 5));
        });

        // ?key=&cursor=&limit=: a named stream (the A-share page's "astockview"), the articles
        // filed under that key among their channels, newest first.
        server.route("GET", "apiv1/content/stream", ex -> {
            String key = ex.param("key", "");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject article : newest(store, a -> inChannel(a, key))) {
                items.add(resource(store, "article", "wscn", article));
            }
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // The STAR-board channel's carousel: its articles marked for the carousel, newest first, as
        // the "normal" slides (title, image, link) that the carousel binds.
        server.route("GET", "apiv1/kechuang_board/carousel", ex -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject article : newest(store, a -> a.getBooleanValue("carousel") && inChannel(a, "kechuang"))) {
                JSONObject slide = new JSONObject();
                slide.put("id", article.getString("id"));
                slide.put("title", article.getString("title"));
                slide.put("uri", article.getString("uri"));
                slide.put("image_url", article.getString("image_uri"));
                items.add(resource(store, "normal", "wscn", slide));
            }
            return Paging.page(items, null, 5);
        });

        // Themes and columns to recommend, as many of each as the limit asks.
        server.route("GET", "apiv1/recommend/embedded-theme", ex -> {
            int limit = ex.intParam("limit", 10);
            JSONObject data = new JSONObject();
            data.put("recommend_themes", first(store.all("themes"), limit));
            data.put("recommend_columns", first(store.all("columns"), limit));
            return data;
        });

        // Followed themes that have news the user has not seen.
        server.route("GET", "apiv1/content/myfollowed/themes/updatetip", ex -> {
            JSONObject data = new JSONObject();
            data.put("update_count", store.where("themes",
                    t -> t.getBooleanValue("is_followed") && t.getIntValue("unread_count") > 0).size());
            return data;
        });

        // Recommendations served before on the channel, newest first.
        server.route("GET", "apiv1/content/previous/recommend", ex -> {
            String channel = ex.param("channel", "global");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject article : newest(store, a -> a.getBooleanValue("recommended") && inChannel(a, channel))) {
                items.add(resource(store, "article", "recommend", article));
            }
            return Paging.page(items, null, ex.intParam("limit", 3));
        });

        // POST {data: [{resource_type, resource_id}]}: the like count, the signed-in user's like and the comment count of each article or live item.
        server.route("POST", "apiv1/content/information-flow-related-data", ex -> {
            JSONArray asked = ex.body().getJSONArray("data");
            JSONObject viewer = AccountApi.user(store, ex);
            List<JSONObject> items = new ArrayList<>();
            if (asked != null) {
                for (int i = 0; i < asked.size(); i++) {
                    JSONObject item = asked.getJSONObject(i);
                    String type = item.getString("resource_type");
                    JSONObject resource = "article".equals(type) || "live".equals(type)
                            ? store.find(type + "s", "id", item.getString("resource_id")) : null;
                    if (resource == null) {
                        continue;
                    }
                    JSONObject related = new JSONObject();
                    related.put("comment_count", ArticleApi.commentCount(store, type, resource.getString("id")));
                    related.put("like_count", resource.getIntValue("like_count"));
                    // the rows like a live item as an "article", with the live's id
                    related.put("is_like", QaApi.liked(store, viewer, "article", resource.getString("id")));
                    JSONObject detail = new JSONObject();
                    detail.put("resource_type", item.getString("resource_type"));
                    detail.put("resource_id", item.getString("resource_id"));
                    detail.put("related_data", related);
                    items.add(detail);
                }
            }
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        });

        // The item leaves the user's recommendations (see ContentApi's information flow).
        // A morning report with its posts, newest first; deleted posts are left out.
        server.route("GET", "apiv1/content/reports/{id}", ex -> {
            JSONObject report = store.find("reports", "id", ex.path("id"));
            if (report == null) {
                throw new ApiError(404, ApiError.NOT_FOUND, "早报不存在");
            }
            JSONObject head = (JSONObject) report.clone();
            head.remove("report_items");
            List<JSONObject> items = new ArrayList<>();
            JSONArray posts = report.getJSONArray("report_items");
            for (int i = 0; posts != null && i < posts.size(); i++) {
                if (!posts.getJSONObject(i).getBooleanValue("is_deleted")) {
                    items.add(posts.getJSONObject(i));
                }
            }
            items.sort((a, b) -> Long.compare(b.getLongValue("display_time"), a.getLongValue("display_time")));
            JSONObject data = new JSONObject();
            data.put("report", head);
            data.put("report_items", items);
            return data;
        });

        server.route("POST", "apiv1/content/recommend/uninterested", ex -> {
            String id = ex.param("resource_id");
            if (id == null || id.isEmpty()) {
                throw ApiError.badRequest("缺少 resource_id");
            }
            JSONObject mark = new JSONObject();
            mark.put("resource_type", ex.param("resource_type", "article"));
            mark.put("resource_id", id);
            store.insert("uninterested", mark);
            return "";
        });

        // ?cursor=&limit=&order_by=published_at_desc: the STAR-board companies' news
        // ("company_dynamics"), newest first unless another order is asked for.
        server.route("GET", "apiv1/kechuang_board/company_dynamic", ex -> {
            List<JSONObject> items = store.where("company_dynamics", d -> true);
            items.sort((a, b) -> Long.compare(a.getLongValue("published_at"), b.getLongValue("published_at")));
            if ("published_at_desc".equals(ex.param("order_by", "published_at_desc"))) {
                java.util.Collections.reverse(items);
            }
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // A news special ("topics"): its groups of articles and its calendar entries.
        server.route("GET", "apiv1/content/topics/{id}", ex -> {
            JSONObject topic = store.find("topics", "id", ex.path("id"));
            if (topic == null) {
                throw ApiError.notFound("专题 " + ex.path("id"));
            }
            return topic;
        });

        // ?calendar_key=&calendar_type=: one calendar entry of a special (or a calendar card), from
        // the calendar of its type: data release (FD), new share (FI), meeting (FM), earnings (FR).
        server.route("GET", "apiv1/finance/item/key", ex -> {
            String type = ex.param("calendar_type", "FD");
            String[][] kinds = {{"FI", "calendar_ipo", "ipo_item"}, {"FM", "calendar_meetings", "meeting_item"},
                    {"FR", "calendar_earnings", "report_item"}, {"FD", "calendar_economic", "macro_item"}};
            String[] kind = kinds[3];
            for (String[] k : kinds) {
                if (k[0].equals(type)) {
                    kind = k;
                }
            }
            JSONObject entry = store.find(kind[1], "calendar_key", ex.param("calendar_key"));
            if (entry == null) {
                throw ApiError.notFound("日历 " + ex.param("calendar_key"));
            }
            JSONObject data = new JSONObject();
            data.put(kind[2], entry);
            return data;
        });

        // A special or a paid topic opened: its page views go up by one.
        server.route("POST", "apiv1/udata/pageview/topic/{id}/inc", ex -> {
            JSONObject special = store.find("topics", "id", ex.path("id"));
            JSONObject topic = special != null ? special : store.find("premium_topics", "id", ex.path("id"));
            if (topic == null) {
                throw ApiError.notFound("专题 " + ex.path("id"));
            }
            synchronized (store) {
                topic.put("pageviews", topic.getIntValue("pageviews") + 1);
            }
            return topic.getIntValue("pageviews");
        });

        // ?name=&found_year=&industry=&status=&cursor=&limit=: the STAR-board company database
        // ("companies"), by a word of the name and by the filters' values (each a list, a,b),
        // in the order the companies were added.
        server.route("GET", "apiv1/kechuang_board/company_data", ex -> {
            String name = ex.param("name", "");
            List<JSONObject> items = store.where("companies", c -> String.valueOf(c.getString("name")).contains(name)
                    && matches(c, "found_year", ex.param("found_year", ""))
                    && matches(c, "industry", ex.param("industry", ""))
                    && matches(c, "status", ex.param("status", "")));
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 25));
        });

        // ?theme_id=: the company whose theme that is.
        server.route("GET", "apiv1/kechuang_board/company_data/detail", ex -> {
            JSONObject company = store.find("companies", "associated_theme_id", ex.param("theme_id"));
            if (company == null) {
                throw ApiError.notFound("公司 " + ex.param("theme_id"));
            }
            // the theme's image (an image path of the seed) as a URL on this server
            JSONObject answer = JSONObject.parseObject(company.toJSONString());
            JSONObject theme = answer.getJSONObject("theme_content");
            if (theme != null) {
                theme.put("image", ex.absolute(theme.getString("image")));
            }
            return answer;
        });

        // POST {items: [ids]}: the channels in this order are selected, the others are not.
        server.route("POST", "apiv1/channel/userchannels/sort", ex -> {
            JSONArray ids = ex.body().getJSONArray("items");
            if (ids == null) {
                throw ApiError.badRequest("缺少 items");
            }
            List<JSONObject> channels = store.all("channels");
            synchronized (store) {
                List<JSONObject> sorted = new ArrayList<>();
                for (int i = 0; i < ids.size(); i++) {
                    for (JSONObject channel : channels) {
                        if (channel.getString("id").equals(ids.getString(i))) {
                            channel.put("is_selected", true);
                            sorted.add(channel);
                        }
                    }
                }
                for (JSONObject channel : channels) {
                    if (!sorted.contains(channel)) {
                        channel.put("is_selected", false);
                        sorted.add(channel);
                    }
                }
                channels.clear();
                channels.addAll(sorted);
            }
            return "";
        });
    }

    /** No values asked for, or the company's value of field is one of them. */
    private static boolean matches(JSONObject company, String field, String values) {
        return values.isEmpty() || java.util.Arrays.asList(values.split(",")).contains(company.getString(field));
    }

    static boolean inChannel(JSONObject article, String channel) {
        return article.getJSONArray("channels") != null && article.getJSONArray("channels").contains(channel);
    }

    static List<JSONObject> newest(Store store, java.util.function.Predicate<JSONObject> test) {
        List<JSONObject> articles = store.where("articles", test);
        articles.sort((a, b) -> Long.compare(b.getLongValue("display_time"), a.getLongValue("display_time")));
        return articles;
    }

    /** One item of a flow: the resource without the store's own fields; an article with its comment count. */
    static JSONObject resource(Store store, String type, String owner, JSONObject article) {
        JSONObject resource = (JSONObject) article.clone();
        resource.remove("channels");
        resource.remove("carousel");
        resource.remove("recommended");
        if ("article".equals(type)) {
            resource.put("comment_count", ArticleApi.commentCount(store, "article", article.getString("id")));
        }
        JSONObject item = new JSONObject();
        item.put("resource_type", type);
        item.put("resource_owner", owner);
        item.put("resource", resource);
        return item;
    }

    private static List<JSONObject> first(List<JSONObject> items, int limit) {
        return new ArrayList<>(items.subList(0, Math.min(limit, items.size())));
    }
}
