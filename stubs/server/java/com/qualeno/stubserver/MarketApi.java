package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Market data (the quotes tab): quotes of securities by code, the main indices of a market,
 * rankings, and sector (plate) rankings. Securities live in "stocks" (prod_code, prod_name,
 * market_type mdc/HK/US, securities_type, prevalent for a market's main indices, price fields),
 * sectors in "plates" (plate_id, plate_name, pcp, led_stocks). Quote answers are field tables,
 * {"snapshot": {"fields": [...], "<code>": [values in field order]}}, with the fields the
 * request names. Also a security's trades, money flow and tags, and whether its price alerts
 * are on; an index's row lists its constituents' codes ("constituents").
 */
class MarketApi {

    static void register(ApiServer server, Store store) {
        // Quotes of the comma-separated codes, in their order; unknown codes are left out (no
        // codes: an empty table).
        server.route("GET", "market/real", ex -> {
            List<JSONObject> stocks = new ArrayList<>();
            for (String code : ex.param("prod_code", "").split(",")) {
                JSONObject stock = store.find("stocks", "prod_code", code.trim());
                if (stock != null) {
                    stocks.add(stock);
                }
            }
            return snapshot(stocks, ex.param("fields"));
        });

        // The main indices of a market (type: mdc, HK or US), in the seeded order.
        server.route("GET", "market/prevalent", ex -> {
            String market = ex.param("type", "mdc");
            return snapshot(store.where("stocks", s -> market.equals(s.getString("market_type"))
                    && s.getBooleanValue("prevalent")), ex.param("fields"));
        });

        // Securities of a market and type, sorted by sort_field (order_by desc or asc), the first
        // limit of them.
        server.route("GET", "market/rank", ex -> {
            String market = ex.param("market_type", "mdc");
            String type = ex.param("stk_type", "stock");
            String field = ex.param("sort_field", "px_change_rate");
            List<JSONObject> stocks = store.where("stocks", s -> market.equals(s.getString("market_type"))
                    && type.equals(s.getString("securities_type")));
            Comparator<JSONObject> order = Comparator.comparingDouble(s -> s.getDoubleValue(field));
            stocks.sort("asc".equals(ex.param("order_by")) ? order : order.reversed());
            return snapshot(stocks.subList(0, Math.min(stocks.size(), ex.intParam("limit", 20))), ex.param("fields"));
        });

        // An index's constituents (the codes its row lists under "constituents"), sorted by
        // sort_field (order desc or asc), the first count of them.
        server.route("GET", "market/assestrelate", ex -> {
            JSONObject index = store.find("stocks", "prod_code", ex.param("prod_code", ""));
            if (index == null) {
                throw ApiError.notFound("指数 " + ex.param("prod_code", ""));
            }
            List<JSONObject> stocks = listed(store, index.getJSONArray("constituents"));
            String field = ex.param("sort_field", "px_change_rate");
            Comparator<JSONObject> order = Comparator.comparingDouble(s -> s.getDoubleValue(field));
            stocks.sort("asc".equals(ex.param("order")) ? order : order.reversed());
            return snapshot(stocks.subList(0, Math.min(stocks.size(), ex.intParam("count", 20))), ex.param("fields"));
        });

        // Sectors by change (direction 1: leading, 2: lagging), the first limit of them.
        server.route("GET", "api/plate/rank_app", ex -> {
            List<JSONObject> plates = store.where("plates", p -> true);
            Comparator<JSONObject> order = Comparator.comparingDouble(p -> p.getDoubleValue("pcp"));
            plates.sort(ex.intParam("direction", 1) == 2 ? order : order.reversed());
            return new JSONArray(new ArrayList<>(plates.subList(0, Math.min(plates.size(), ex.intParam("limit", 10)))));
        });

        // Securities whose code or name holds q (ignoring case), page by page (limit a page,
        // page from 1), in the seeded order.
        server.route("GET", "search/assets", ex -> {
            String q = ex.param("q", "").trim().toLowerCase();
            if (q.isEmpty()) {
                throw ApiError.badRequest("缺少 q");
            }
            List<JSONObject> found = store.where("stocks", st -> st.getString("prod_code").toLowerCase().contains(q)
                    || st.getString("prod_name").toLowerCase().contains(q));
            int limit = ex.intParam("limit", 20);
            int from = Math.min(found.size(), (Math.max(1, ex.intParam("page", 1)) - 1) * limit);
            return snapshot(found.subList(from, Math.min(found.size(), from + limit)),
                    ex.param("fields", "prod_code,prod_name,market_type,securities_type,last_px,px_change,px_change_rate,price_precision"));
        });

        // A security's trades ("trade_ticks": prod_code, last_at in seconds, last_px,
        // turnover_volume, direction buy/sell), the last limit of them before end_time (0: the
        // newest), oldest first; beside the data, the security's symbol and preclose_px.
        server.route("GET", "market/trade_ticker/list", ex -> {
            String code = ex.param("prod_code", "");
            JSONObject stock = store.find("stocks", "prod_code", code);
            if (stock == null) {
                throw ApiError.notFound("证券 " + code);
            }
            long end = Long.parseLong(ex.param("end_time", "0"));
            List<JSONObject> ticks = store.where("trade_ticks", t -> code.equals(t.getString("prod_code"))
                    && (end == 0 || t.getLongValue("last_at") < end));
            ticks.sort(Comparator.comparingLong(t -> t.getLongValue("last_at")));
            int limit = ex.intParam("limit", 25);
            JSONObject data = new JSONObject();
            data.put("items", new ArrayList<>(ticks.subList(Math.max(0, ticks.size() - limit), ticks.size())));
            JSONObject body = new JSONObject(true);
            body.put("code", ApiServer.OK);
            body.put("message", "OK");
            body.put("data", data);
            body.put("symbol", code);
            body.put("preclose_px", stock.getDoubleValue("preclose_px"));
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toJSONString());
        });

        // A security's money flow by day ("fund_flows": prod_code, timestamp, super_big_in/out,
        // big_in/out, medium_in/out, small_in/out, main_in/out, in 万元), newest first: the app
        // reads the first as today's and draws the days from the right.
        server.route("GET", "market/fundflow", ex -> {
            String code = ex.param("prod_code", "");
            List<JSONObject> days = store.where("fund_flows", f -> code.equals(f.getString("prod_code")));
            days.sort(Comparator.comparingLong((JSONObject f) -> f.getLongValue("timestamp")).reversed());
            JSONObject data = new JSONObject();
            data.put("items", days);
            return data;
        });

        // The tags of the comma-separated codes ("market_tags": prod_code, name, small_icon,
        // big_icon), by code; a code without tags has an empty list.
        server.route("GET", "market/tag", ex -> {
            JSONObject data = new JSONObject(true);
            for (String code : ex.param("prod_code", "").split(",")) {
                if (!code.isEmpty()) {
                    data.put(code, store.where("market_tags", t -> code.equals(t.getString("prod_code"))));
                }
            }
            return data;
        });

        // Whether each of the comma-separated codes has an alert switched on (a *_switch or
        // *_flag of its settings set to 1).
        server.route("GET", "valueadd/user_notify/check", ex -> {
            JSONObject data = new JSONObject(true);
            for (String code : ex.param("prod_codes", "").split(",")) {
                JSONObject settings;
                synchronized (store) {
                    settings = store.table("notify").getJSONObject(code.trim());
                }
                boolean on = false;
                for (String key : settings == null ? new ArrayList<String>() : settings.keySet()) {
                    on |= (key.endsWith("_switch") || key.endsWith("_flag")) && settings.getIntValue(key) == 1;
                }
                data.put(code.trim(), on);
            }
            return data;
        });

        // Price alert settings of one product ("notify" table keyed by prod_code); a product
        // never set has all switches off.
        server.route("GET", "valueadd/user_notify/list", ex -> {
            String code = ex.param("prod_code");
            if (code == null || code.isEmpty()) {
                throw ApiError.badRequest("缺少 prod_code");
            }
            JSONObject settings;
            synchronized (store) {
                settings = store.table("notify").getJSONObject(code);
            }
            JSONObject data = new JSONObject();
            data.put(code, settings == null ? new JSONObject() : settings);
            return data;
        });

        // Saves the posted settings of body.prod_code; later lists see them.
        server.route("POST", "valueadd/user_notify/update", ex -> {
            JSONObject settings = ex.body();
            String code = settings.getString("prod_code");
            if (code == null || code.isEmpty()) {
                throw ApiError.badRequest("缺少 prod_code");
            }
            synchronized (store) {
                store.table("notify").put(code, settings);
            }
            return settings;
        });
    }

    /**
     * The securities of "stocks" that the codes name, in their order (no codes: none); unknown codes
     * are left out.
     */
    static List<JSONObject> listed(Store store, JSONArray codes) {
        List<JSONObject> stocks = new ArrayList<>();
        for (int i = 0; codes != null && i < codes.size(); i++) {
            JSONObject stock = store.find("stocks", "prod_code", codes.getString(i));
            if (stock != null) {
                stocks.add(stock);
            }
        }
        return stocks;
    }

    /** The securities as a field table of the asked fields (prod_code when none are asked). */
    static JSONObject snapshot(List<JSONObject> stocks, String fields) {
        List<String> names = Arrays.asList((fields == null || fields.isEmpty() ? "prod_code" : fields).split(","));
        JSONObject table = new JSONObject(true);
        table.put("fields", names);
        for (JSONObject stock : stocks) {
            JSONArray row = new JSONArray();
            for (String name : names) {
                row.add(stock.get(name));
            }
            table.put(stock.getString("prod_code"), row);
        }
        JSONObject data = new JSONObject();
        data.put("snapshot", table);
        // the fund host's holdings quotes read the field names beside the snapshot
        data.put("fields", names);
        return data;
    }
}
