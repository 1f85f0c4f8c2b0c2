package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Search: articles, short videos and themes or columns by a word of their title, newest first, each
 * page with the count of all matches; the most searched securities; and the VIP asset tags. Each tag of "asset_tags" has a key, a name and a path of keys from
 * its root ("stock:a_share:bank"); underlyings (single assets) carry is_underlying. Parent, root,
 * leaf state and the count of underlyings are worked out from the paths.
 */
class SearchApi {

    static void register(ApiServer server, Store store) {
        server.route("GET", "apiv1/search/article", ex -> found(store, "articles", ex.param("query", ""), ex));
        server.route("GET", "apiv1/search/shortvideo", ex -> found(store, "shortvideos", ex.param("query", ""), ex));
        // The word is the title (the composite search) or the query (the themes' and columns' tabs).
        server.route("GET", "apiv1/content/themes/search", ex -> found(store,
                "renwuzhuanlan".equals(ex.param("category")) ? "columns" : "themes", ex.param("title", ex.param("query", "")), ex));

        // The root tags: the channels of the category page.
        // The most searched securities: those of "stocks" with a search_count, most searched first.
        server.route("GET", "apiv1/search/hot_assets", ex -> {
            List<JSONObject> hot = store.where("stocks", s -> s.getIntValue("search_count") > 0);
            hot.sort((a, b) -> Integer.compare(b.getIntValue("search_count"), a.getIntValue("search_count")));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject stock : hot) {
                JSONObject item = new JSONObject();
                item.put("assets_type", stock.getString("securities_type"));
                item.put("market_type", stock.getString("market_type"));
                item.put("symbol", stock.getString("prod_code"));
                item.put("title", stock.getString("prod_name"));
                item.put("value", stock.getIntValue("search_count"));
                items.add(item);
            }
            return items(items);
        });
        server.route("GET", "apiv1/content/asset_tag/get_banner", ex -> items(children(store, null)));

        // Every root with its direct children: the all-categories board.
        server.route("GET", "apiv1/content/asset_tag/get_board", ex -> {
            List<JSONObject> roots = children(store, null);
            for (JSONObject root : roots) {
                root.put("children", children(store, root.getString("key")));
            }
            return items(roots);
        });

        server.route("GET", "apiv1/content/asset_tag/get_by_parent", ex -> items(children(store, ex.param("parent", ""))));

        // The underlyings anywhere below the tag.
        server.route("GET", "apiv1/content/asset_tag/get_sub_underlying", ex -> {
            String parent = ex.param("parent", "");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject tag : store.where("asset_tags", t -> t.getBooleanValue("is_underlying") && below(t, parent))) {
                found.add(view(store, tag));
            }
            JSONObject data = items(found);
            data.put("total_count", found.size());
            return data;
        });
    }

    private static JSONObject found(Store store, String collection, String word, Exchange ex) {
        List<JSONObject> items = store.where(collection, item -> !word.isEmpty()
                && item.getString("title") != null && item.getString("title").contains(word));
        items.sort((a, b) -> Long.compare(b.getLongValue("display_time"), a.getLongValue("display_time")));
        JSONObject page = Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        page.put("count", items.size());
        return page;
    }

    private static JSONObject items(List<JSONObject> items) {
        JSONObject data = new JSONObject();
        data.put("items", items);
        return data;
    }

    private static List<String> path(JSONObject tag) {
        return Arrays.asList(tag.getString("path").split(":"));
    }

    private static boolean below(JSONObject tag, String key) {
        List<String> path = path(tag);
        return path.indexOf(key) >= 0 && path.indexOf(key) < path.size() - 1;
    }

    /** The categories (no underlyings) right under parent, or the roots for null. */
    private static List<JSONObject> children(Store store, String parent) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject tag : store.where("asset_tags", t -> !t.getBooleanValue("is_underlying"))) {
            List<String> path = path(tag);
            String up = path.size() > 1 ? path.get(path.size() - 2) : null;
            if (parent == null ? up == null : parent.equals(up)) {
                found.add(view(store, tag));
            }
        }
        return found;
    }

    private static JSONObject view(Store store, JSONObject tag) {
        JSONObject out = new JSONObject(new LinkedHashMap<>(tag));
        List<String> path = path(tag);
        String key = tag.getString("key");
        out.put("is_root", path.size() == 1);
        out.put("is_leaf", store.where("asset_tags", t -> !t.getBooleanValue("is_underlying") && below(t, key)).isEmpty());
        out.put("underlying_child_count", store.where("asset_tags", t -> t.getBooleanValue("is_underlying") && below(t, key)).size());
        if (path.size() > 1) {
            out.put("parent", ref(store, path.get(path.size() - 2)));
        }
        out.put("root", ref(store, path.get(0)));
        return out;
    }

    private static JSONObject ref(Store store, String key) {
        JSONObject tag = store.find("asset_tags", "key", key);
        JSONObject ref = new JSONObject();
        ref.put("key", key);
        ref.put("name", tag == null ? key : tag.getString("name"));
        return ref;
    }
}
