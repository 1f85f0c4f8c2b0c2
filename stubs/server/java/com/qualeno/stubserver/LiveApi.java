package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * The Live tab: its channels, the live feed of a channel or theme, live search, and the financial
 * calendar (data releases, earnings, IPOs, meetings) of a day. Calendar items seeded with
 * "day_offset" (days from today) and "at" ("HH:mm") get their date from the day the server starts.
 */
class LiveApi {

    private static final String[] REPORT_FIELDS = {"id", "code", "company_name", "country", "country_id",
            "public_date", "eps_estimate", "reported_eps", "surprise", "earnings_call_time", "flag_uri",
            "observation_date"};

    static void register(ApiServer server, Store store) {
        datesFromToday(store, "calendar_economic", "public_date");
        datesFromToday(store, "calendar_earnings", "public_date");
        datesFromToday(store, "calendar_ipo", "public_date");
        datesFromToday(store, "calendar_meetings", "meeting_date");

        // The live websocket. A client enters channel "live" with the cursor it has read up to
        // (the newest display_time of its page); it gets what came after it (catch_up), then each
        // live item added to the store (stream). Every message carries the cursor to go on from.
        List<WebSocket> entered = new CopyOnWriteArrayList<>();
        store.watch("lives", live -> {
            for (WebSocket socket : entered) {
                socket.send(push("stream", counted(store, live), live.getString("display_time")));
            }
        });
        server.route("GET", "ws", ex -> new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                JSONObject command = JSONObject.parseObject(text);
                JSONObject data = command.getJSONObject("data");
                if (!"ENTER_CHANNEL".equals(command.getString("command")) || data == null
                        || !"live".equals(data.getString("chann_name"))) {
                    return;
                }
                long cursor = data.getLongValue("cursor");
                List<JSONObject> newer = store.where("lives", live -> live.getLongValue("display_time") > cursor);
                newer.replaceAll(live -> counted(store, live));
                newestFirst(newer);
                String next = newer.isEmpty() ? String.valueOf(cursor) : newer.get(0).getString("display_time");
                socket.send(push("catch_up", newer, next));
                if (!entered.contains(socket)) {
                    entered.add(socket);
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                entered.remove(socket);
                socket.close(code, null);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                entered.remove(socket);
            }
        }));

        // Read aloud (voicecloud, its own v2 API without the envelope): the news to read ("tts",
        // every article) or the carousel ("global-carousel", the carousel articles), newest first,
        // a page of "limit"; and an article with the text to read (its body, else its summary).
        server.route("GET", "v2/mobile-articles", ex -> {
            boolean carousel = "global-carousel".equals(ex.param("channel"));
            List<JSONObject> articles = store.where("articles", a -> !carousel || a.getBooleanValue("carousel"));
            newestFirst(articles);
            int limit = ex.intParam("limit", 30);
            int from = (ex.intParam("page", 1) - 1) * limit;
            JSONArray results = new JSONArray();
            for (JSONObject article : articles.subList(Math.min(from, articles.size()), Math.min(from + limit, articles.size()))) {
                JSONObject result = new JSONObject();
                result.put("id", article.getIntValue("id"));
                result.put("type", "article");
                result.put("title", article.getString("title"));
                result.put("url", article.getString("uri"));
                result.put("created_at", article.getLongValue("display_time"));
                JSONObject img = new JSONObject();
                img.put("url", article.getString("image_uri"));
                result.put("img", img);
                results.add(result);
            }
            JSONObject page = new JSONObject();
            page.put("results", results);
            return raw(page);
        });
        server.route("GET", "v2/posts/{id}", ex -> {
            JSONObject article = store.find("articles", "id", ex.path("id"));
            if (article == null) {
                throw ApiError.notFound("没有这篇文章");
            }
            JSONObject post = new JSONObject();
            post.put("id", article.getIntValue("id"));
            post.put("title", article.getString("title"));
            post.put("created_at", article.getLongValue("display_time"));
            JSONObject user = new JSONObject();
            user.put("screen_name", article.getString("source_name"));
            post.put("user", user);
            String text = article.getString("content");
            post.put("ttstext", text == null ? article.getString("content_short") : text);
            return raw(post);
        });

        server.route("GET", "apiv1/channel/live-channels", ex -> {
            JSONObject data = new JSONObject();
            data.put("items", store.all("live_channels"));
            return data;
        });

        // Items of any of the comma-separated channels (of score at least "score"), newest first,
        // cursor paged; priced items as withholdPriced shows them.
        server.route("GET", "apiv1/content/lives", ex -> {
            List<String> channels = Arrays.asList(ex.param("channel", "").split(","));
            int score = ex.intParam("score", 0);
            List<JSONObject> lives = store.where("lives", live -> live.getJSONArray("channels") != null
                    && !java.util.Collections.disjoint(live.getJSONArray("channels"), channels)
                    && live.getIntValue("score") >= score);
            withholdPriced(store, ex, lives);
            return livePage(lives, ex);
        });

        // Live items whose title or content, as withholdPriced shows them to this reader, holds the
        // query, within start_time..end_time if given.
        server.route("GET", "apiv1/search/live", ex -> {
            String query = ex.param("query", "");
            long start = Long.parseLong(ex.param("start_time", "0"));
            long end = Long.parseLong(ex.param("end_time", String.valueOf(Long.MAX_VALUE)));
            List<JSONObject> lives = store.where("lives", live -> !query.isEmpty()
                    && live.getLongValue("display_time") >= start && live.getLongValue("display_time") <= end);
            withholdPriced(store, ex, lives);
            lives.removeIf(live -> !live.getString("content").contains(query) && (live.getString("title") == null || !live.getString("title").contains(query)));
            return livePage(lives, ex);
        });

        // A theme's or column's stream: its articles (the chosen ones for type=chosen) and lives, as
        // accept asks, newest first.
        server.route("GET", "apiv1/content/themes/stream/{id}", ex -> {
            List<JSONObject> items = ThemeApi.stream(store, Arrays.asList(ThemeApi.themeOrColumn(store, ex.path("id"))),
                    ex.param("accept", "article,live"));
            items.removeIf(item -> "chosen".equals(ex.param("type")) && !item.getJSONObject("resource").getBooleanValue("chosen"));
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // An economic indicator (wscn_ticker), and its history: its past releases that have an
        // actual value, oldest first.
        server.route("GET", "apiv1/finance/indicator/detail", ex -> {
            JSONObject indicator = store.find("indicators", "wscn_ticker", ex.param("wscn_ticker", ""));
            if (indicator == null) {
                throw new ApiError(404, ApiError.NOT_FOUND, "无此指标");
            }
            return indicator;
        });
        server.route("GET", "apiv1/finance/indicator/history/data", ex -> {
            String ticker = ex.param("wscn_ticker", "");
            long now = System.currentTimeMillis() / 1000;
            List<JSONObject> releases = store.where("calendar_economic", r -> ticker.equals(r.getString("wscn_ticker"))
                    && r.getLongValue("public_date") <= now && !r.getString("actual").isEmpty());
            releases.sort((a, b) -> Long.compare(a.getLongValue("public_date"), b.getLongValue("public_date")));
            JSONArray points = new JSONArray();
            for (JSONObject release : releases) {
                JSONObject point = new JSONObject();
                point.put("observation_date", release.getLongValue("public_date"));
                point.put("actual", release.getString("actual"));
                point.put("forecast", release.getString("forecast"));
                points.add(point);
            }
            JSONObject data = new JSONObject();
            data.put("items", points);
            return data;
        });

        // The data release of each asked calendar_key, by key.
        server.route("GET", "apiv1/finance/calendar/assets-probs", ex -> {
            JSONObject items = new JSONObject();
            for (String key : ex.param("calendar_key", "").split(",")) {
                JSONObject release = store.find("calendar_economic", "calendar_key", key);
                if (release != null) {
                    items.put(key, release);
                }
            }
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        });

        // Data releases of a day (start..end, seconds) at the asked importance levels, or of one
        // quote (wscn_ticker), by time.
        server.route("GET", "apiv1/finance/calendar/economic", ex -> {
            String ticker = ex.param("wscn_ticker");
            String importance = ex.param("importance", "");
            List<String> levels = Arrays.asList(importance.split(","));
            List<JSONObject> releases = ticker != null
                    ? store.where("calendar_economic", r -> ticker.equals(r.getString("wscn_ticker")))
                    : onDay(store, "calendar_economic", "public_date", ex);
            releases.removeIf(r -> !importance.isEmpty() && !levels.contains(r.getString("importance")));
            return items(releases, "public_date");
        });

        server.route("GET", "apiv1/finance/calendar/ipo", ex ->
                items(onDay(store, "calendar_ipo", "public_date", ex), "public_date"));

        server.route("GET", "apiv1/finance/calendar/meetings", ex ->
                items(onDay(store, "calendar_meetings", "meeting_date", ex), "meeting_date"));

        // Earnings of a day as columns: "fields" names them, each row of "items" holds the values.
        server.route("GET", "apiv1/finance/calendar/earnings", ex -> {
            List<JSONObject> reports = onDay(store, "calendar_earnings", "public_date", ex);
            reports.sort((a, b) -> Long.compare(a.getLongValue("public_date"), b.getLongValue("public_date")));
            JSONArray rows = new JSONArray();
            for (JSONObject report : reports) {
                JSONArray row = new JSONArray();
                for (String field : REPORT_FIELDS) {
                    row.add(report.get(field));
                }
                rows.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("fields", Arrays.asList(REPORT_FIELDS));
            data.put("items", rows);
            return data;
        });
    }

    private static String push(String type, Object data, String nextCursor) {
        JSONObject message = new JSONObject();
        message.put("type", type);
        message.put("data", data);
        message.put("next_cursor", nextCursor);
        return message.toJSONString();
    }

    /** A live item as it is served: a copy with the count of its comments here. */
    static JSONObject counted(Store store, JSONObject live) {
        JSONObject shown = (JSONObject) live.clone();
        shown.put("comment_count", ArticleApi.commentCount(store, "live", live.getString("id")));
        return shown;
    }

    /**
     * Each item with its comment count (counted); a priced item is paid for a member ("vips" not
     * ended), and keeps its text from anyone else, who reads its title in its place.
     */
    private static void withholdPriced(Store store, Exchange ex, List<JSONObject> lives) {
        JSONObject user = AccountApi.user(store, ex);
        boolean member = user != null && AccountApi.activeVip(store, user.getString("uid")) != null;
        lives.replaceAll(live -> {
            JSONObject shown = counted(store, live);
            if (!live.getBooleanValue("is_priced")) {
                return shown;
            }
            shown.put("is_paid", member);
            if (!member) {
                shown.put("content", "<p>" + live.getString("title") + "</p>");
                shown.remove("images");
            }
            return shown;
        });
    }

    /** Newest first, paged by time; op_cursor is the newest time, where the push stream goes on. */
    private static JSONObject livePage(List<JSONObject> lives, Exchange ex) {
        newestFirst(lives);
        String newest = lives.isEmpty() ? "" : lives.get(0).getString("display_time");
        int total = lives.size();
        // The cursor is the display_time of the last item read: the next page is what is older,
        // so items published meanwhile do not shift the pages.
        String cursor = ex.param("cursor", "");
        if (!cursor.isEmpty()) {
            long before = Long.parseLong(cursor);
            lives.removeIf(live -> live.getLongValue("display_time") >= before);
        }
        int limit = ex.intParam("limit", 20);
        List<JSONObject> items = new ArrayList<>(lives.subList(0, Math.min(limit, lives.size())));
        JSONObject page = new JSONObject();
        page.put("items", items);
        page.put("next_cursor", lives.size() > limit ? items.get(items.size() - 1).getString("display_time") : "");
        page.put("op_cursor", newest);
        page.put("count", total);
        return page;
    }

    private static MockResponse raw(JSONObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toJSONString());
    }

    private static void newestFirst(List<JSONObject> lives) {
        lives.sort((a, b) -> Long.compare(b.getLongValue("display_time"), a.getLongValue("display_time")));
    }

    private static List<JSONObject> onDay(Store store, String collection, String field, Exchange ex) {
        String start = ex.param("start");
        String end = ex.param("end");
        if (start == null || end == null) {
            throw ApiError.badRequest("缺少 start 或 end");
        }
        long from = Long.parseLong(start);
        long to = Long.parseLong(end);
        return store.where(collection, item -> item.getLongValue(field) >= from && item.getLongValue(field) <= to);
    }

    private static JSONObject items(List<JSONObject> list, String timeField) {
        list.sort((a, b) -> Long.compare(a.getLongValue(timeField), b.getLongValue(timeField)));
        JSONObject data = new JSONObject();
        data.put("items", list);
        return data;
    }

    private static void datesFromToday(Store store, String collection, String field) {
        for (JSONObject item : store.all(collection)) {
            if (item.containsKey("day_offset")) {
                String[] at = item.getString("at").split(":");
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, item.getIntValue("day_offset"));
                day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(at[0]));
                day.set(Calendar.MINUTE, Integer.parseInt(at[1]));
                day.set(Calendar.SECOND, 0);
                item.put(field, day.getTimeInMillis() / 1000);
                item.remove("day_offset");
                item.remove("at");
            }
        }
    }
}
