package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Themes: the most viewed and the followed ones, the stream of what the followed themes published
 * (articles and lives whose theme_ids name them), curated articles and collections, a theme's
 * page, following a theme and turning its push on or off. Columns are the themes of category
 * "renwuzhuanlan" and live in the "columns" collection.
 */
class ThemeApi {

    static void register(ApiServer server, Store store) {
        server.route("GET", "apiv1/content/mostview/themes", ex -> {
            List<JSONObject> themes = store.where("themes", t -> inCategory(t, ex.param("category")));
            themes.sort((a, b) -> Integer.compare(b.getIntValue("view_count"), a.getIntValue("view_count")));
            return Paging.page(themes, ex.param("cursor"), ex.intParam("limit", 10));
        });

        server.route("GET", "apiv1/content/myfollowed/themes", ex ->
                Paging.page(followed(store, ex.param("category")), ex.param("cursor"), ex.intParam("limit", 10)));

        // What the followed themes (of the category, if given) published, newest first.
        server.route("GET", "apiv1/content/myfollowed/themes/stream", ex ->
                Paging.page(stream(store, followed(store, ex.param("category")), ex.param("accept", "article,live")),
                        ex.param("cursor"), ex.intParam("limit", 20)));

        // The follow page: what every followed theme and column published.
        server.route("GET", "apiv1/recommend/follow/stream", ex -> {
            List<JSONObject> sources = followed(store, null);
            sources.addAll(store.where("columns", c -> c.getBooleanValue("is_followed")));
            return Paging.page(stream(store, sources, ex.param("accept", "article,live")),
                    ex.param("cursor"), ex.intParam("limit", 20));
        });

        server.route("GET", "apiv1/content/themes/chosen/articles", ex -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject article : NewsApi.newest(store, a -> a.getBooleanValue("chosen"))) {
                items.add(articleResource(article).getJSONObject("resource"));
            }
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });

        server.route("GET", "apiv1/content/themes/chosen_collection", ex ->
                Paging.page(store.where("theme_groups", g -> inCategory(g, ex.param("category"))),
                        ex.param("cursor"), ex.intParam("limit", 10)));

        server.route("GET", "apiv1/content/themes/{id}", ex -> theme(store, ex.path("id")));
    }

    static JSONObject theme(Store store, String id) {
        JSONObject theme = store.find("themes", "id", id);
        if (theme == null) {
            throw ApiError.notFound("主题 " + id);
        }
        return theme;
    }

    private static boolean inCategory(JSONObject item, String category) {
        return category == null || category.isEmpty() || category.equals(item.getString("category"));
    }

    /** The followed themes of a category; "renwuzhuanlan" asks for the followed columns. */
    private static List<JSONObject> followed(Store store, String category) {
        if ("renwuzhuanlan".equals(category)) {
            return store.where("columns", c -> c.getBooleanValue("is_followed"));
        }
        return store.where("themes", t -> t.getBooleanValue("is_followed") && inCategory(t, category));
    }

    /**
     * Articles and lives (as accept lists them) that name one of the sources in theme_ids, newest
     * first, each with the first such source as its "theme".
     */
    private static List<JSONObject> stream(Store store, List<JSONObject> sources, String accept) {
        List<String> types = Arrays.asList(accept.split(","));
        List<JSONObject> items = new ArrayList<>();
        for (String type : new String[]{"article", "live"}) {
            if (!types.contains(type)) {
                continue;
            }
            for (JSONObject resource : store.all(type + "s")) {
                JSONObject source = firstSource(resource.getJSONArray("theme_ids"), sources);
                if (source != null) {
                    JSONObject item = "article".equals(type) ? articleResource(resource) : new JSONObject();
                    if ("live".equals(type)) {
                        item.put("resource_type", "live");
                        item.put("resource", resource);
                    }
                    item.put("theme", source);
                    items.add(item);
                }
            }
        }
        items.sort((a, b) -> Long.compare(b.getJSONObject("resource").getLongValue("display_time"),
                a.getJSONObject("resource").getLongValue("display_time")));
        return items;
    }

    private static JSONObject firstSource(JSONArray ids, List<JSONObject> sources) {
        if (ids != null) {
            for (JSONObject source : sources) {
                if (ids.contains(source.getString("id"))) {
                    return source;
                }
            }
        }
        return null;
    }

    private static JSONObject articleResource(JSONObject article) {
        return NewsApi.resource("article", "wscn", article);
    }
}
