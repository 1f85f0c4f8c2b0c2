package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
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

        // What the followed themes (of the category, if given) published, newest first, with how
        // many are followed.
        server.route("GET", "apiv1/content/myfollowed/themes/stream", ex -> {
            List<JSONObject> followed = followed(store, ex.param("category"));
            JSONObject page = Paging.page(stream(store, followed, ex.param("accept", "article,live")),
                    ex.param("cursor"), ex.intParam("limit", 20));
            page.put("followed_count", followed.size());
            return page;
        });

        // A config entry by its key: the hot columns, most followed first, under the slot's title.
        server.route("GET", "apiv1/content/config", ex -> {
            if (!"wscn:hot:column:themes".equals(ex.param("key"))) {
                throw ApiError.notFound("配置 " + ex.param("key"));
            }
            List<JSONObject> columns = new ArrayList<>(store.all("columns"));
            columns.sort((a, b) -> Integer.compare(b.getIntValue("follower_count"), a.getIntValue("follower_count")));
            JSONObject data = new JSONObject();
            data.put("slot_title", "热门专栏");
            data.put("items", columns);
            return data;
        });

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
                items.add(articleResource(store, article).getJSONObject("resource"));
            }
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });

        server.route("GET", "apiv1/content/themes/chosen_collection", ex ->
                Paging.page(store.where("theme_groups", g -> inCategory(g, ex.param("category"))),
                        ex.param("cursor"), ex.intParam("limit", 10)));

        // The products that sell a commodity (a theme's subscriptions), cheapest first; a free
        // commodity has none on sale.
        server.route("GET", "apiv1/store2/pay/products", ex -> {
            List<JSONObject> products = store.where("commodity_products", p -> p.getString("commodity_id").equals(ex.param("commodity_id"))
                    && p.getString("commodity_type").equals(ex.param("commodity_type")));
            if (products.isEmpty()) {
                throw ApiError.notFound("商品 " + ex.param("commodity_id"));
            }
            products.sort((a, b) -> Integer.compare(a.getIntValue("price"), b.getIntValue("price")));
            return products;
        });

        // A collection's page: its themes, as one section.
        server.route("GET", "apiv1/content/themes/chosen_collection/{id}", ex -> {
            JSONObject group = store.find("theme_groups", "id", ex.path("id"));
            if (group == null) {
                throw ApiError.notFound("合辑 " + ex.path("id"));
            }
            JSONObject section = new JSONObject();
            section.put("theme_items", store.where("themes", t -> group.getJSONArray("theme_ids").contains(t.getString("id"))));
            JSONObject page = new JSONObject();
            page.put("title", group.getString("title"));
            page.put("summary", group.getString("description"));
            page.put("image_uri", group.getString("image_uri"));
            page.put("display_time", group.getLongValue("display_time"));
            page.put("collection_items", Arrays.asList(section));
            return page;
        });

        // The theme directory: for each channel asked for, its first themes and the cursor of the rest.
        server.route("GET", "apiv1/content/categories/themes", ex -> {
            List<JSONObject> blocks = new ArrayList<>();
            for (String key : ex.param("categories", "").split(",")) {
                if (key.isEmpty()) {
                    continue;
                }
                JSONObject category = new JSONObject();
                category.put("key", key);
                JSONObject page = Paging.page(store.where("themes", t -> key.equals(t.getString("channel"))),
                        null, ex.intParam("limit", 5));
                JSONObject block = new JSONObject();
                block.put("category", category);
                block.put("themes", page.get("items"));
                block.put("next_cursor", page.get("next_cursor"));
                blocks.add(block);
            }
            return blocks;
        });

        // Themes and columns of a channel (the category asked for), as the theme directory lists them.
        server.route("GET", "apiv1/content/themes", ex -> {
            String channel = ex.param("category", "");
            List<JSONObject> items = store.where("themes", t -> channel.equals(t.getString("channel")));
            items.addAll(store.where("columns", c -> channel.equals(c.getString("channel"))));
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // The column list: all columns, or the followed ones, each as an item of its own.
        server.route("GET", "apiv1/content/themes/columns", ex -> {
            boolean followed = "true".equals(ex.param("is_follow_themes"));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject column : store.where("columns", c -> !followed || c.getBooleanValue("is_followed"))) {
                JSONObject item = new JSONObject();
                item.put("resource_type", "theme");
                item.put("resource", column);
                item.put("theme", column.clone());
                items.add(item);
            }
            JSONObject page = Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
            page.put("followed_count", store.where("columns", c -> c.getBooleanValue("is_followed")).size());
            return page;
        });

        // A theme's or column's page, with its category as the page's categories and the count of
        // its articles.
        server.route("GET", "apiv1/content/themes/{id}", ex -> {
            JSONObject page = (JSONObject) themeOrColumn(store, ex.path("id")).clone();
            page.put("content_count", store.where("articles", a -> a.getJSONArray("theme_ids") != null
                    && a.getJSONArray("theme_ids").contains(ex.path("id"))).size());
            JSONObject category = new JSONObject();
            category.put("property_key", page.getString("category"));
            page.put("categories", Arrays.asList(category));
            return page;
        });
        registerAuthors(server, store);
        registerInteractives(server, store);

        // POST {theme_id, operation}: follows or unfollows a theme or column; the count follows.
        server.route("POST", "apiv1/udata/theme/set/follow/theme", ex -> {
            JSONObject theme = themeOrColumn(store, ex.param("theme_id"));
            boolean follow = "follow".equals(ex.param("operation"));
            synchronized (store) {
                if (theme.getBooleanValue("is_followed") != follow) {
                    theme.put("is_followed", follow);
                    theme.put("follower_count", theme.getIntValue("follower_count") + (follow ? 1 : -1));
                }
                if (!follow) {
                    theme.put("is_push", false);
                }
                return state(theme, "is_followed", "follower_count");
            }
        });

        // POST {theme_id, is_push}: the push of a followed theme goes on or off.
        server.route("POST", "apiv1/udata/theme/set/follow/theme/push", ex -> {
            JSONObject theme = themeOrColumn(store, ex.param("theme_id"));
            synchronized (store) {
                if (!theme.getBooleanValue("is_followed")) {
                    throw ApiError.badRequest("未关注的主题不能开启推送");
                }
                theme.put("is_push", "true".equals(ex.param("is_push")));
                return state(theme, "is_push");
            }
        });

        // Followed authors, each with the titles of their newest articles; the mixed feed (the
        // News "followee-updates" channel) is the same list.
        for (String path : new String[]{"apiv1/udata/follow/author", "apiv1/udata/follow/author/mixed"}) {
            server.route("GET", path, ex -> {
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject author : store.where("authors", a -> a.getBooleanValue("is_followed"))) {
                    JSONObject item = new JSONObject();
                    item.put("resource_type", "user");
                    item.put("user", author);
                    item.put("contents", contents(store, author));
                    items.add(item);
                }
                return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
            });
        }

        // The columnist directory: its categories, and the columnists of one (every one for no
        // category or 0, the recommended list), each with their newest articles.
        server.route("GET", "apiv1/provision/columnistcategory/list", ex -> {
            JSONObject data = new JSONObject();
            data.put("items", store.all("columnist_categories"));
            return data;
        });
        server.route("GET", "apiv1/provision/columnist/list", ex -> {
            String category = ex.param("category_id", "");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject author : store.where("authors", a -> category.isEmpty() || "0".equals(category)
                    || category.equals(a.getString("category_id")))) {
                JSONObject item = new JSONObject();
                item.put("user", author);
                item.put("contents", contents(store, author));
                items.add(item);
            }
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // Follows (do) or unfollows (undo) an author; answers the new state and count.
        server.route("POST", "apiv1/udata/follow/author/{id}/{action}", ex -> {
            JSONObject author = store.find("authors", "user_id", ex.path("id"));
            if (author == null) {
                throw ApiError.notFound("作者 " + ex.path("id"));
            }
            boolean follow = "do".equals(ex.path("action"));
            synchronized (store) {
                if (author.getBooleanValue("is_followed") == follow) {
                    throw ApiError.badRequest(follow ? "已关注该作者" : "未关注该作者");
                }
                author.put("is_followed", follow);
                author.put("follow_count", author.getIntValue("follow_count") + (follow ? 1 : -1));
                return state(author, "is_followed", "follow_count");
            }
        });
    }

    /** An author's page, their dynamics (what they published), honors and article pushes. */
    static void registerAuthors(ApiServer server, Store store) {
        server.route("GET", "apiv1/user/ucenter/{id}", ex -> {
            JSONObject author = author(store, ex.path("id"));
            JSONObject page = new JSONObject();
            page.put("display_name", author.getString("display_name"));
            page.put("avatar", author.getString("image"));
            page.put("honor", author.getJSONArray("honor"));
            JSONArray columns = author.getJSONArray("columns");
            if (columns != null && !columns.isEmpty()) {
                JSONObject column = themeOrColumn(store, columns.getString(0));
                page.put("binded_theme_id", column.getLongValue("id"));
                page.put("binded_theme_uri", column.getString("uri"));
            }
            return page;
        });

        // The author's comments and replies, newest first, each a dynamic whose resource is the
        // comment (a reply's reply_resource is the comment it answers) and whose relate_resource
        // is what it was written on.
        server.route("GET", "apiv1/user/dynamic/{id}", ex -> {
            JSONObject author = author(store, ex.path("id"));
            JSONObject user = AccountApi.user(store, ex);
            List<JSONObject> written = store.where("comments", c -> author.getString("user_id").equals(c.getString("uid")));
            written.sort((a, b) -> Long.compare(b.getLongValue("created_at"), a.getLongValue("created_at")));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject comment : written) {
                JSONObject shown = ArticleApi.view(store, comment, user);
                JSONObject resource = new JSONObject();
                resource.put("id", comment.getString("id"));
                resource.put("content", comment.getString("content"));
                resource.put("comment_count", shown.getIntValue("reply_count"));
                resource.put("like_count", comment.getIntValue("like_count"));
                resource.put("liked", shown.getBooleanValue("liked"));
                resource.put("root_comment_id", comment.getString("root_comment_id"));
                resource.put("display_name", shown.getJSONObject("user_info").getString("display_name"));
                resource.put("avatar", shown.getJSONObject("user_info").getString("avatar"));
                String on = comment.getString("resource_type");
                JSONObject target = store.find("live".equals(on) ? "lives" : "articles", "id", comment.getString("resource_id"));
                JSONObject related = new JSONObject();
                related.put("id", comment.getString("resource_id"));
                related.put("content_type", on);
                for (String field : new String[]{"title", "uri", "image_uri", "display_time"}) {
                    related.put(field, target == null ? null : target.get(field));
                }
                JSONObject root = comment.getString("root_comment_id") == null ? null
                        : store.find("comments", "id", comment.getString("root_comment_id"));
                JSONObject item = new JSONObject();
                item.put("type", root == null ? "comment" : "comment-reply");
                item.put("resource_type", item.getString("type"));
                item.put("resource_id", comment.getString("id"));
                item.put("user_id", author.getString("user_id"));
                item.put("action", root == null ? "发表了评论" : "回复了评论");
                item.put("display_time", comment.getLongValue("created_at"));
                item.put("relate_resource_id", comment.getString("resource_id"));
                item.put("relate_resource_type", on);
                item.put("relate_resource_type_label", on);
                item.put("resource", resource);
                item.put("relate_resource", related);
                if (root != null) {
                    JSONObject answered = new JSONObject();
                    answered.put("id", root.getString("id"));
                    answered.put("content", root.getString("content"));
                    answered.put("display_name", ArticleApi.writer(store, root.getString("uid")).getString("display_name"));
                    item.put("reply_resource_type", "comment");
                    item.put("reply_resource", answered);
                }
                items.add(item);
            }
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // ?author_id=: pushes of the author's new articles on or off (the app asks with GET).
        for (String turn : new String[]{"on", "off"}) {
            server.route("GET", "apiv1/udata/remind/article/" + turn, ex -> {
                JSONObject author = author(store, ex.param("author_id"));
                synchronized (store) {
                    author.put("remind", "on".equals(turn));
                    return state(author, "remind");
                }
            });
        }
    }

    /** Interactive topics: categories, the list of a category, search. */
    static void registerInteractives(ApiServer server, Store store) {
        server.route("GET", "apiv1/content/interactives/category/list", ex -> {
            JSONObject data = new JSONObject();
            data.put("items", store.all("interactive_categories"));
            return data;
        });

        // Published topics of a category ("all" or none for every category), latest first.
        server.route("GET", "apiv1/content/interactives", ex -> {
            String category = ex.param("category", "all");
            List<JSONObject> items = store.where("interactives", i -> "published".equals(i.getString("status"))
                    && ("all".equals(category) || category.equals(i.getJSONObject("category").getString("key"))));
            items.sort((a, b) -> Long.compare(b.getLongValue("updated_at"), a.getLongValue("updated_at")));
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 25));
        });

        // A topic with its vote's counts and ratios and the options the user voted for.
        server.route("GET", "apiv1/content/interactives/{id}", ex -> interactive(store, ex, ex.path("id")));

        // One vote a user: a second one is refused.
        server.route("POST", "apiv1/content/interactives/vote", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String id = ex.param("id", "");
            JSONObject topic = store.find("interactives", "id", id);
            if (topic == null || topic.getJSONObject("vote") == null) {
                throw ApiError.notFound("投票 " + id);
            }
            if (!store.where("interactive_votes", v -> id.equals(v.getString("interactive_id"))
                    && user.getString("uid").equals(v.getString("uid"))).isEmpty()) {
                throw ApiError.badRequest("已经投过票了");
            }
            List<String> picked = Arrays.asList(ex.param("option_ids", "").split(","));
            for (Object option : topic.getJSONObject("vote").getJSONArray("options")) {
                JSONObject o = (JSONObject) option;
                if (picked.contains(o.getString("id"))) {
                    o.put("count", o.getIntValue("count") + 1);
                }
            }
            JSONObject vote = new JSONObject();
            vote.put("interactive_id", id);
            vote.put("uid", user.getString("uid"));
            vote.put("option_ids", picked);
            store.insert("interactive_votes", vote);
            topic.put("participatent_count", topic.getIntValue("participatent_count") + 1);
            return interactive(store, ex, id);
        });

        // The discussion of a topic, newest (or most liked) first.
        server.route("GET", "apiv1/comment/interactive/comments/list", ex -> {
            String id = ex.param("interactive_id", "");
            List<JSONObject> comments = store.where("interactive_comments", c -> id.equals(c.getString("interactive_id"))
                    && (!"true".equals(ex.param("is_chosen")) || c.getBooleanValue("is_chosen")));
            String sort = "like".equals(ex.param("sort")) ? "like_count" : "created_at";
            comments.sort((a, b) -> Long.compare(b.getLongValue(sort), a.getLongValue(sort)));
            JSONObject user = AccountApi.user(store, ex);
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject comment : comments) {
                shown.add(discussionPost(store, user, comment));
            }
            JSONObject page = Paging.page(shown, ex.param("cursor"), ex.intParam("limit", 15));
            page.put("comment_count", comments.size());
            return page;
        });

        // A post in a topic's discussion: text or images, by the signed-in user.
        server.route("POST", "apiv1/comment/interactive/comments/create", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String content = ex.param("content", "").trim();
            JSONArray images = ex.body().getJSONArray("images");
            if (content.isEmpty() && (images == null || images.isEmpty())) {
                throw ApiError.badRequest("内容不能为空");
            }
            JSONObject comment = post(store, user, content);
            comment.put("interactive_id", ex.param("interactive_id"));
            comment.put("images", images);
            store.insert("interactive_comments", comment);
            JSONObject created = new JSONObject();
            created.put("item", discussionPost(store, user, comment));
            return created;
        });

        // A reply to a post of a discussion by the signed-in user: the post counts it among its replies.
        server.route("POST", "apiv1/comment/interactive/comments/reply/create", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject comment = store.find("interactive_comments", "id", ex.param("resource_id", ""));
            String content = ex.param("content", "").trim();
            if (comment == null) {
                throw ApiError.notFound("评论 " + ex.param("resource_id"));
            }
            if (content.isEmpty()) {
                throw ApiError.badRequest("内容不能为空");
            }
            JSONObject reply = post(store, user, content);
            reply.put("resource_id", comment.getString("id"));
            synchronized (store) {
                JSONArray replies = comment.getJSONArray("replied_by");
                if (replies == null) {
                    comment.put("replied_by", replies = new JSONArray());
                }
                replies.add(reply);
                comment.put("reply_count", comment.getIntValue("reply_count") + 1);
            }
            JSONObject created = new JSONObject();
            created.put("item", reply);
            return created;
        });

        // A like (or its undoing) of a discussion post by the signed-in user, once each.
        server.route("POST", "apiv1/comment/interactive/comments/{id}/{action}", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject comment = store.find("interactive_comments", "id", ex.path("id"));
            if (comment == null || !comment.getString("interactive_id").equals(ex.param("interactive_id"))) {
                throw ApiError.notFound("评论 " + ex.path("id"));
            }
            boolean like = "like".equals(ex.path("action"));
            synchronized (store) {
                List<JSONObject> mine = likes(store, comment, user);
                if (mine.isEmpty() == !like) {
                    throw ApiError.badRequest(like ? "已经赞过了" : "还没有赞过");
                }
                if (like) {
                    JSONObject liked = new JSONObject();
                    liked.put("comment_id", comment.getString("id"));
                    liked.put("uid", user.getString("uid"));
                    store.insert("interactive_comment_likes", liked);
                } else {
                    store.all("interactive_comment_likes").remove(mine.get(0));
                }
                comment.put("like_count", comment.getIntValue("like_count") + (like ? 1 : -1));
            }
            return "";
        });

        // A topic a user proposes: kept for review, not yet published.
        server.route("POST", "apiv1/content/interactives/user/submit", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String title = ex.param("title", "").trim();
            if (title.isEmpty()) {
                throw ApiError.badRequest("话题标题不能为空");
            }
            JSONObject topic = new JSONObject();
            topic.put("id", String.valueOf(store.nextId()));
            topic.put("title", title);
            topic.put("description", ex.param("description", ""));
            topic.put("status", "reviewing");
            topic.put("publisher", user.getString("uid"));
            topic.put("created_at", System.currentTimeMillis() / 1000);
            store.insert("interactives", topic);
            return "";
        });

        server.route("GET", "apiv1/content/interactives/search", ex -> {
            String query = ex.param("title", ex.param("query", ""));
            List<JSONObject> items = store.where("interactives", i -> !query.isEmpty() && i.getString("title").contains(query));
            JSONObject page = Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
            page.put("count", items.size());
            return page;
        });
    }

    /** A post or reply of a discussion: its text by the user, shown as any post ("default"). */
    private static JSONObject post(Store store, JSONObject user, String content) {
        JSONObject info = new JSONObject();
        info.put("uid", user.getString("uid"));
        info.put("display_name", user.getString("display_name"));
        info.put("avatar", user.getString("avatar"));
        JSONObject post = new JSONObject();
        post.put("id", String.valueOf(store.nextId()));
        post.put("content", content);
        post.put("user_info", info);
        post.put("status", "default");
        post.put("created_at", System.currentTimeMillis() / 1000);
        return post;
    }

    /** A discussion post as the app reads it: its topic as resource_id, and whether the user (null: a guest) likes it. */
    private static JSONObject discussionPost(Store store, JSONObject user, JSONObject comment) {
        JSONObject item = new JSONObject(new LinkedHashMap<>(comment));
        item.put("resource_id", comment.getString("interactive_id"));
        item.put("liked", user != null && !likes(store, comment, user).isEmpty());
        return item;
    }

    /** The user's like of a discussion post, if any. */
    private static List<JSONObject> likes(Store store, JSONObject comment, JSONObject user) {
        return store.where("interactive_comment_likes", l -> comment.getString("id").equals(l.getString("comment_id"))
                && user.getString("uid").equals(l.getString("uid")));
    }

    private static JSONObject interactive(Store store, Exchange ex, String id) {
        JSONObject topic = store.find("interactives", "id", id);
        if (topic == null) {
            throw ApiError.notFound("话题 " + id);
        }
        JSONObject out = new JSONObject(new LinkedHashMap<>(topic));
        JSONObject user = AccountApi.user(store, ex);
        List<String> mine = new ArrayList<>();
        for (JSONObject v : store.where("interactive_votes", v -> id.equals(v.getString("interactive_id"))
                && user != null && user.getString("uid").equals(v.getString("uid")))) {
            mine.addAll(v.getJSONArray("option_ids").toJavaList(String.class));
        }
        out.put("my_voted_ids", mine);
        out.put("is_participated", !mine.isEmpty());
        if (topic.getJSONObject("vote") != null) {
            JSONObject vote = new JSONObject(new LinkedHashMap<>(topic.getJSONObject("vote")));
            int total = 0;
            for (Object o : vote.getJSONArray("options")) {
                total += ((JSONObject) o).getIntValue("count");
            }
            JSONArray options = new JSONArray();
            for (Object o : vote.getJSONArray("options")) {
                JSONObject option = new JSONObject(new LinkedHashMap<>((JSONObject) o));
                option.put("ratio", total == 0 ? 0f : option.getIntValue("count") * 100f / total);
                options.add(option);
            }
            vote.put("options", options);
            out.put("vote", vote);
        }
        return out;
    }

    /** An author's newest articles, as an author row lists them. */
    private static List<JSONObject> contents(Store store, JSONObject author) {
        List<JSONObject> contents = new ArrayList<>();
        for (JSONObject article : NewsApi.newest(store, a -> author.getString("user_id").equals(a.getString("author_id")))) {
            JSONObject content = new JSONObject();
            content.put("content_title", article.getString("title"));
            content.put("content_uri", article.getString("uri"));
            content.put("content_imageuri", article.getString("image_uri"));
            content.put("content_createdat", article.getString("display_time"));
            contents.add(content);
        }
        return contents;
    }

    private static JSONObject author(Store store, String id) {
        JSONObject author = store.find("authors", "user_id", id);
        if (author == null) {
            throw ApiError.notFound("作者 " + id);
        }
        return author;
    }

    static JSONObject themeOrColumn(Store store, String id) {
        JSONObject theme = store.find("themes", "id", id);
        if (theme == null) {
            theme = store.find("columns", "id", id);
        }
        if (theme == null) {
            throw ApiError.notFound("主题 " + id);
        }
        return theme;
    }

    private static JSONObject state(JSONObject item, String... fields) {
        JSONObject state = new JSONObject();
        for (String field : fields) {
            state.put(field, item.get(field));
        }
        return state;
    }

    private static boolean inCategory(JSONObject item, String category) {
        return category == null || category.isEmpty() || category.equals(item.getString("category"));
    }

    /** The followed themes of a category; "renwuzhuanlan" asks for the followed columns. */
    static List<JSONObject> followed(Store store, String category) {
        if ("renwuzhuanlan".equals(category)) {
            return store.where("columns", c -> c.getBooleanValue("is_followed"));
        }
        return store.where("themes", t -> t.getBooleanValue("is_followed") && inCategory(t, category));
    }

    /**
     * Articles and lives (as accept lists them; vip-live and live-reading are lives too) that name
     * one of the sources in theme_ids, newest first, each with the first such source as its "theme".
     */
    static List<JSONObject> stream(Store store, List<JSONObject> sources, String accept) {
        List<String> types = Arrays.asList(accept.split(","));
        List<JSONObject> items = new ArrayList<>();
        for (String type : new String[]{"article", "live"}) {
            if (types.stream().noneMatch(accepted -> accepted.contains(type))) {
                continue;
            }
            for (JSONObject resource : store.all(type + "s")) {
                JSONObject source = firstSource(resource.getJSONArray("theme_ids"), sources);
                if (source != null) {
                    JSONObject item = "article".equals(type) ? articleResource(store, resource) : new JSONObject();
                    if ("live".equals(type)) {
                        item.put("resource_type", "live");
                        item.put("resource", LiveApi.counted(store, resource));
                    }
                    item.put("theme", source.clone());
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

    private static JSONObject articleResource(Store store, JSONObject article) {
        return NewsApi.resource(store, "article", "wscn", article);
    }
}
