package com.qualeno.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Start-up calls: app init (a guest account with its token), the app's state report, kvconfig
 * items, the ads of a channel with their materials, and the seed's images.
 */
class AppApi {

    static void register(ApiServer server, Store store) {
        // POST {app_type, client_type}: every start gets a new guest user, kept in "users".
        server.route("POST", "apiv1/app/init", ex -> {
            JSONObject user = new JSONObject();
            user.put("uid", String.valueOf(store.nextId()));
            user.put("token", UUID.randomUUID().toString());
            user.put("app_type", ex.param("app_type", "wscn"));
            user.put("client_type", ex.param("client_type", "mobile"));
            user.put("user_type", "guest");
            user.put("display_name", "游客" + user.getString("uid"));
            user.put("is_new", "true");
            return store.insert("users", user);
        });

        // The value stored under key in the "kvconfig" table.
        // The app's state report: how many members' items ("vip_stream") came after the user last
        // opened the member tab; a POST with press_premium_tab (seconds) records that opening.
        ApiServer.Handler report = ex -> {
            JSONObject user = AccountApi.user(store, ex);
            if (user != null && ex.param("press_premium_tab") != null) {
                user.put("press_premium_tab", Long.parseLong(ex.param("press_premium_tab")));
            }
            long since = user == null ? 0 : user.getLongValue("press_premium_tab");
            JSONObject data = new JSONObject();
            data.put("press_premium_tab", since);
            data.put("unread_article_count", store.where("vip_stream", item -> item.getLongValue("display_time") > since).size());
            return data;
        };
        server.route("GET", "apiv1/udata/user/appudata/report", report);
        server.route("POST", "apiv1/udata/user/appudata/report", report);

        server.route("GET", "apiv1/kvconfig/items/{key}", ex -> {
            JSONObject config = store.table("kvconfig");
            String key = ex.path("key");
            synchronized (store) {
                if (!config.containsKey(key)) {
                    throw ApiError.notFound("配置 " + key);
                }
                return config.get(key);
            }
        });

        // The new-user package's promotion (image, size, the page it opens): the "new_user_package"
        // table, empty (no promotion) in the seed.
        server.route("GET", "apiv1/store/new_user_package/prompt/info", ex -> store.table("new_user_package"));

        // POST {app_type, duration}: time spent in the app, added up per user (per guest token).
        server.route("POST", "apiv1/score/online_tick", ex -> {
            JSONObject user = AccountApi.user(store, ex);
            String uid = user == null ? "" : user.getString("uid");
            synchronized (store) {
                JSONObject online = store.find("online_time", "uid", uid);
                if (online == null) {
                    online = new JSONObject();
                    online.put("uid", uid);
                    store.insert("online_time", online);
                }
                online.put("duration", online.getLongValue("duration") + ex.intParam("duration", 0));
            }
            return "";
        });

        // POST {device_type, uri, device_token}: a pushed page was opened, kept in "push_pv".
        server.route("POST", "apiv1/push/pv", ex -> {
            JSONObject pv = new JSONObject();
            for (String name : new String[]{"device_type", "uri", "device_token"}) {
                pv.put(name, ex.param(name, ""));
            }
            store.insert("push_pv", pv);
            return "";
        });

        // The app's global socket: each new flash item ("lives") is pushed to it as the live-news
        // indicator. The user socket (score notices) is held open; nothing here changes a score.
        List<WebSocket> global = new CopyOnWriteArrayList<>();
        store.watch("lives", live -> {
            JSONObject push = new JSONObject();
            push.put("command", "livenews_push_indicator");
            push.put("content", live.getString("id"));
            global.forEach(socket -> socket.send(push.toJSONString()));
        });
        server.route("GET", "wsv1/global", ex -> new MockResponse().withWebSocketUpgrade(new Held(global)));
        server.route("GET", "wsv1/user/global", ex -> new MockResponse().withWebSocketUpgrade(new Held(new ArrayList<>())));

        // Ads of one channel whose kind is among the asked kinds (and category, when given),
        // by position: the ads planned (pending) and the ads to show now.
        ApiServer.Handler adList = ex -> {
            String channel = ex.param("channel");
            if (channel == null) {
                throw ApiError.badRequest("缺少 channel");
            }
            List<String> kinds = Arrays.asList(ex.param("kind", "").split(","));
            String category = ex.param("category");
            List<JSONObject> ads = store.where("ads", ad -> channel.equals(ad.getString("channel"))
                    && kinds.contains(ad.getString("kind"))
                    && (category == null || category.equals(ad.getString("category"))));
            ads.sort((a, b) -> Integer.compare(a.getIntValue("position"), b.getIntValue("position")));
            JSONObject data = new JSONObject();
            data.put("items", ads);
            return data;
        };
        server.route("GET", "apiv1/advertising/ads/pending", adList);
        server.route("GET", "apiv1/advertising/ads", adList);

        // The seed's images (stubs/server/data/images), for the ads' image resources.
        server.route("GET", "images/{name}", ex -> {
            File file = new File(Store.DATA_DIR, "images/" + ex.path("name"));
            if (!file.isFile()) {
                throw ApiError.notFound("图片 " + ex.path("name"));
            }
            try {
                return new MockResponse().setHeader("Content-Type", "image/png")
                        .setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });

        // The materials of one ad (what it shows, where it leads); an image path of the seed
        // becomes a URL on this server.
        server.route("GET", "apiv1/advertising/ads/{id}/materials", ex -> {
            String adId = ex.path("id");
            if (store.find("ads", "id", adId) == null) {
                throw ApiError.notFound("广告 " + adId);
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject material : store.where("ad_materials", m -> adId.equals(m.getString("ad_id")))) {
                JSONObject item = JSON.parseObject(material.toJSONString());
                for (Object resource : item.getJSONArray("resources")) {
                    JSONObject res = (JSONObject) resource;
                    res.put("uri", ex.absolute(res.getString("uri")));
                }
                items.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        });
    }

    /** A socket the app keeps open, listed in open while it is. */
    private static final class Held extends WebSocketListener {
        private final List<WebSocket> open;

        Held(List<WebSocket> open) {
            this.open = open;
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            open.add(socket);
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            open.remove(socket);
            socket.close(code, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            open.remove(socket);
        }
    }
}
