package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Quote charts of the market host: K-lines from the "klines" collection (prod_code, period_type in
 * seconds, tick_at, open_px, high_px, low_px, close_px, turnover_volume, turnover_value), answered
 * as {"candle": {"fields": [...], "<code>": {"lines": [[values in field order], ...]}}}; ma5, ma10
 * and ma20 are the means of the last 5, 10 and 20 closes up to each candle. The watchlist
 * ("portfolio": prod_code and its sort id, per user token, larger ids first) and the realtime
 * websocket, which pushes each subscribed security of "stocks" whenever its quote changes there.
 */
class QuotesApi {

    static void register(ApiServer server, Store store) {
        ThothApi.register(server, store);

        // The last tick_count candles of a code and period before timestamp (all when 0), from
        // start_timestamp on when given, oldest first.
        server.route("GET", "market/kline", ex -> {
            String code = ex.param("prod_code");
            if (code == null || code.isEmpty()) {
                throw ApiError.badRequest("缺少 prod_code");
            }
            long period = Long.parseLong(ex.param("period_type", "86400"));
            long before = Long.parseLong(ex.param("timestamp", "0"));
            long from = Long.parseLong(ex.param("start_timestamp", "0"));
            List<JSONObject> series = store.where("klines", k -> code.equals(k.getString("prod_code"))
                    && k.getLongValue("period_type") == period);
            series.sort(Comparator.comparingLong(k -> k.getLongValue("tick_at")));
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < series.size(); i++) {
                JSONObject candle = series.get(i);
                long tick = candle.getLongValue("tick_at");
                if ((before > 0 && tick >= before) || tick < from) {
                    continue;
                }
                JSONObject row = new JSONObject(candle);
                for (int n : new int[]{5, 10, 20}) {
                    row.put("ma" + n, mean(series, i, n));
                }
                rows.add(row);
            }
            int count = ex.intParam("tick_count", rows.size());
            rows = rows.subList(Math.max(0, rows.size() - count), rows.size());
            List<String> fields = Arrays.asList(ex.param("fields", "tick_at,open_px,high_px,low_px,close_px").split(","));
            JSONArray lines = new JSONArray();
            for (JSONObject row : rows) {
                JSONArray values = new JSONArray();
                for (String field : fields) {
                    values.add(row.get(field));
                }
                lines.add(values);
            }
            JSONObject item = new JSONObject();
            item.put("lines", lines);
            JSONObject candle = new JSONObject(true);
            candle.put("fields", fields);
            candle.put(code, item);
            JSONObject data = new JSONObject();
            data.put("candle", candle);
            return data;
        });

        // Today's minutes of a code ("trends": prod_code, tick_at, last_px, avg_px,
        // turnover_volume, turnover_value; a minute's open/close/high/low are its last_px), the
        // last trading day of them for market/trend and the last five for market/trend5day, with
        // the security's preclose_px.
        server.route("GET", "market/trend", ex -> trend(store, ex, 1));
        server.route("GET", "market/trend5day", ex -> trend(store, ex, 5));

        // A security's announcements ("announcements": id, prod_code, title, pubDate, org_name_disc, content),
        // newest first, count a page, page from 1.
        server.route("GET", "info/announcement", ex -> {
            String code = ex.param("prod_code", "");
            List<JSONObject> found = store.where("announcements", a -> code.equals(a.getString("prod_code")));
            found.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("pubDate")).reversed());
            int count = ex.intParam("count", 20);
            int page = Math.max(1, ex.intParam("page", 1));
            int from = Math.min(found.size(), (page - 1) * count);
            JSONArray items = new JSONArray();
            for (JSONObject a : found.subList(from, Math.min(found.size(), from + count))) {
                JSONObject item = new JSONObject(a);
                item.put("prodCode", code);
                items.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("items", items);
            data.put("page", page);
            return data;
        });

        // An A-share announcement of the list by its id, as its detail reads it: the field names and,
        // in their order, the values (title, content, pub_date, org_name_disc).
        server.route("GET", "api/gildata/stock/announcement/detail", ex -> {
            JSONObject found = store.find("announcements", "id", ex.param("id", ""));
            if (found == null) {
                throw ApiError.notFound("公告");
            }
            JSONObject data = new JSONObject();
            data.put("fields", Arrays.asList("title", "content", "pub_date", "org_name_disc"));
            data.put("items", Arrays.asList(found.getString("title"), found.getString("content"),
                    found.getString("pubDate"), found.getString("org_name_disc")));
            return data;
        });

        // An A-share's research reports ("research_reports": id, prod_code, title, pubDate,
        // org_name_disc), newest first, count of those older than the report id (0: from the newest).
        server.route("GET", "info/research_report", ex -> {
            String code = ex.param("prod_code", "");
            long before = Long.parseLong(ex.param("id", "0"));
            JSONObject last = before == 0 ? null : store.find("research_reports", "id", before);
            List<JSONObject> found = store.where("research_reports", r -> code.equals(r.getString("prod_code"))
                    && (last == null || r.getLongValue("pubDate") < last.getLongValue("pubDate")));
            found.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("pubDate")).reversed());
            JSONArray items = new JSONArray();
            for (JSONObject r : found.subList(0, Math.min(found.size(), ex.intParam("count", 20)))) {
                JSONObject item = (JSONObject) r.clone();
                item.put("prodCode", code);
                items.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        });

        // The user's watchlist, larger sort ids first, with names and types from "stocks".
        server.route("GET", "valueadd/portfolio/list", ex -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject entry : portfolio(store, ex)) {
                JSONObject stock = store.find("stocks", "prod_code", entry.getString("prod_code"));
                JSONObject item = new JSONObject();
                item.put("prod_code", entry.getString("prod_code"));
                item.put("symbol", entry.getString("prod_code"));
                item.put("id", entry.getLongValue("id"));
                if (stock != null) {
                    item.put("prod_name", stock.getString("prod_name"));
                    item.put("market_type", stock.getString("market_type"));
                    item.put("assets_type", stock.getString("securities_type"));
                }
                items.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        });

        // {op: update|delete, items: [{id, symbol}]}: update adds the symbols or gives them the new
        // sort ids, delete removes them; unknown securities are refused.
        server.route("POST", "valueadd/portfolio/update", ex -> {
            String op = ex.param("op", "");
            JSONArray items = ex.body().getJSONArray("items");
            if (!"update".equals(op) && !"delete".equals(op) || items == null) {
                throw ApiError.badRequest("op 须为 update 或 delete");
            }
            synchronized (store) {
                List<JSONObject> list = portfolio(store, ex);
                for (int i = 0; i < items.size(); i++) {
                    String code = items.getJSONObject(i).getString("symbol");
                    list.removeIf(entry -> entry.getString("prod_code").equals(code));
                    if ("update".equals(op)) {
                        if (store.find("stocks", "prod_code", code) == null) {
                            throw ApiError.notFound("没有这只证券：" + code);
                        }
                        JSONObject entry = new JSONObject();
                        entry.put("prod_code", code);
                        entry.put("id", items.getJSONObject(i).getLongValue("id"));
                        list.add(entry);
                    }
                }
                list.sort(Comparator.comparingLong((JSONObject entry) -> entry.getLongValue("id")).reversed());
            }
            return new JSONObject();
        });

        // A sector and a page of its member stocks ("stocks" of the plate: codes in "stocks"), by
        // change (desc true: highest first), limit a page, page from 1.
        server.route("GET", "plate/detail", ex -> {
            JSONObject plate = store.find("plates", "plate_id", ex.param("plate_id"));
            if (plate == null) {
                throw ApiError.notFound("没有这个板块");
            }
            List<JSONObject> members = MarketApi.listed(store, plate.getJSONArray("stocks"));
            Comparator<JSONObject> byChange = Comparator.comparingDouble(st -> st.getDoubleValue("px_change_rate"));
            members.sort("false".equals(ex.param("desc")) ? byChange : byChange.reversed());
            int limit = ex.intParam("limit", 20);
            int from = Math.min(members.size(), (Math.max(1, ex.intParam("page", 1)) - 1) * limit);
            JSONArray stocks = new JSONArray();
            int raise = 0, down = 0;
            for (JSONObject stock : members) {
                double rate = stock.getDoubleValue("px_change_rate");
                raise += rate > 0 ? 1 : 0;
                down += rate < 0 ? 1 : 0;
            }
            for (JSONObject stock : members.subList(from, Math.min(members.size(), from + limit))) {
                JSONObject item = new JSONObject();
                item.put("symbol", stock.getString("prod_code"));
                item.put("prod_name", stock.getString("prod_name"));
                item.put("price", stock.getDoubleValue("last_px"));
                item.put("change_percent", stock.getDoubleValue("px_change_rate") / 100);
                item.put("price_change", stock.getDoubleValue("px_change"));
                stocks.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("plate_id", plate.get("plate_id"));
            data.put("plate_name", plate.getString("plate_name"));
            data.put("core_pcp", plate.getDoubleValue("pcp"));
            data.put("raise_count", raise);
            data.put("down_count", down);
            data.put("stable_count", members.size() - raise - down);
            data.put("stocks", stocks);
            return data;
        });

        // The user's triggered price alerts ("notify_records": token of the user, prod_code,
        // prod_name, market_type, asset_type, content, timestamp), newest first, at most limit;
        // clearing removes them all.
        server.route("GET", "apiv1/valueadd/notify/records", ex -> {
            String token = ex.header("X-Ivanka-Token");
            List<JSONObject> records = store.where("notify_records", r -> String.valueOf(token).equals(r.getString("token")));
            records.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("timestamp")).reversed());
            JSONObject data = new JSONObject();
            data.put("items", records.subList(0, Math.min(records.size(), ex.intParam("limit", 40))));
            return data;
        });
        server.route("POST", "apiv1/valueadd/notify/records/clear", ex -> {
            String token = ex.header("X-Ivanka-Token");
            synchronized (store) {
                store.all("notify_records").removeIf(r -> String.valueOf(token).equals(r.getString("token")));
            }
            return new JSONObject();
        });

        // The realtime feed: {"command": "subscribe"|"unsubscribe", "prod_codes": "A,B,"}.
        server.route("GET", "market/real/notify", ex -> new MockResponse().withWebSocketUpgrade(new QuoteFeed(store)));
    }

    private static JSONObject trend(Store store, Exchange ex, int days) {
        String code = ex.param("prod_code");
        JSONObject stock = store.find("stocks", "prod_code", code);
        if (stock == null) {
            throw ApiError.notFound("没有这只证券：" + code);
        }
        List<JSONObject> minutes = store.where("trends", t -> code.equals(t.getString("prod_code")));
        minutes.sort(Comparator.comparingLong(t -> t.getLongValue("tick_at")));
        // trading days counted back from the last minute, a day being 86400 seconds of tick_at
        Set<Long> dayStarts = new LinkedHashSet<>();
        for (int i = minutes.size() - 1; i >= 0; i--) {
            dayStarts.add(minutes.get(i).getLongValue("tick_at") / 86400);
        }
        List<Long> kept = new ArrayList<>(dayStarts).subList(0, Math.min(days, dayStarts.size()));
        List<String> fields = Arrays.asList(ex.param("fields", "tick_at,last_px,avg_px,turnover_volume").split(","));
        JSONArray lines = new JSONArray();
        for (JSONObject minute : minutes) {
            if (!kept.contains(minute.getLongValue("tick_at") / 86400)) {
                continue;
            }
            JSONArray values = new JSONArray();
            for (String field : fields) {
                Object value = minute.get(field);
                if (value == null && field.endsWith("_px")) {
                    value = minute.get("last_px");
                }
                values.add("symbol".equals(field) ? code : value);
            }
            lines.add(values);
        }
        JSONObject item = new JSONObject();
        item.put("lines", lines);
        item.put("preclose_px", stock.getDoubleValue("preclose_px"));
        JSONObject table = new JSONObject(true);
        table.put("fields", fields);
        table.put(code, item);
        JSONObject data = new JSONObject();
        data.put("candle", table);
        data.put("market_type", stock.getString("market_type"));
        data.put("securities_type", stock.getString("securities_type"));
        return data;
    }

    /** The live watchlist of the request's user (X-Ivanka-Token), or of guests without one. */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> portfolio(Store store, Exchange ex) {
        String token = ex.header("X-Ivanka-Token");
        String owner = token == null || token.isEmpty() ? "guest" : token;
        synchronized (store) {
            JSONObject lists = store.table("portfolio");
            if (!lists.containsKey(owner)) {
                lists.put(owner, new ArrayList<JSONObject>());
            }
            return (List<JSONObject>) lists.get(owner);
        }
    }

    /**
     * One realtime connection: every 100 ms it sends each subscribed security whose quote in
     * "stocks" differs from what it last sent.
     */
    private static final class QuoteFeed extends WebSocketListener {
        private static final String[] FIELDS = {"prod_code", "prod_name", "last_px", "px_change",
                "px_change_rate", "high_px", "low_px", "open_px", "preclose_px", "turnover_volume",
                "turnover_value", "price_precision", "market_type", "securities_type", "update_time"};
        private final Store store;
        private final Set<String> codes = new LinkedHashSet<>();
        private final java.util.Map<String, String> sent = new java.util.HashMap<>();
        private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();

        QuoteFeed(Store store) {
            this.store = store;
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            timer.scheduleWithFixedDelay(() -> push(socket), 0, 100, TimeUnit.MILLISECONDS);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            JSONObject message = JSONObject.parseObject(text);
            String list = message.getString("prod_codes");
            if (list == null) {
                return;
            }
            synchronized (codes) {
                for (String code : list.split(",")) {
                    if (code.trim().isEmpty()) {
                        continue;
                    }
                    if ("subscribe".equals(message.getString("command"))) {
                        codes.add(code.trim());
                    } else {
                        codes.remove(code.trim());
                        sent.remove(code.trim());
                    }
                }
            }
        }

        private void push(WebSocket socket) {
            synchronized (codes) {
                for (String code : codes) {
                    JSONObject stock = store.find("stocks", "prod_code", code);
                    if (stock == null) {
                        continue;
                    }
                    JSONObject quote = new JSONObject(true);
                    for (String field : FIELDS) {
                        if (stock.containsKey(field)) {
                            quote.put(field, stock.get(field));
                        }
                    }
                    String text = quote.toJSONString();
                    if (!text.equals(sent.get(code))) {
                        sent.put(code, text);
                        socket.send(text);
                    }
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            timer.shutdownNow();
            socket.close(code, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            timer.shutdownNow();
        }
    }

    /** The mean close of the n candles up to index i, or 0 before there are n of them. */
    private static double mean(List<JSONObject> series, int i, int n) {
        if (i + 1 < n) {
            return 0;
        }
        double sum = 0;
        for (int j = i - n + 1; j <= i; j++) {
            sum += series.get(j).getDoubleValue("close_px");
        }
        return sum / n;
    }
}
