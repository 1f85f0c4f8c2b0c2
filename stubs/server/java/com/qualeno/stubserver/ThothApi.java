package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The A-share brokerage (thoth): brokerage accounts in "thoth_accounts" (api_key: the evalogin of
 * the app user bound to it, which the app's token request names; account, phone_num, funds
 * {available, balance, ...}, positions [{secu_code, secu_name, market, mkt_qty, share_avl,
 * cost_price}]). A token request gives the bound account read and
 * write tokens; the home request of a read token answers the funds and the positions valued at
 * the prices of "stocks" (today's profit from their changes); an unknown key or token answers no
 * data, as the app expects of an unbound user. Stock prices answer the snapshot table of the asked codes.
 */
class ThothApi {

    static void register(ApiServer server, Store store) {
        server.route("GET", "user/reget/token", ex -> {
            JSONObject account = store.find("thoth_accounts", "api_key", ex.param("api_key", ""));
            if (account == null) {
                return null;
            }
            JSONObject token = new JSONObject();
            synchronized (store) {
                account.put("read_token", UUID.randomUUID().toString());
                account.put("write_token", UUID.randomUUID().toString());
            }
            token.put("read_token", account.getString("read_token"));
            token.put("write_token", account.getString("write_token"));
            token.put("TTL", "86400");
            token.put("phone_num", account.getString("phone_num"));
            return token;
        });

        server.route("GET", "transation/home", ex -> {
            JSONObject account = store.find("thoth_accounts", "read_token", ex.param("stock-token", ""));
            if (account == null) {
                return null;
            }
            JSONArray positions = new JSONArray();
            List<String> codes = new ArrayList<>();
            double marketValue = 0;
            double todayProfit = 0;
            JSONArray held = account.getJSONArray("positions");
            for (int i = 0; held != null && i < held.size(); i++) {
                JSONObject position = new JSONObject(held.getJSONObject(i));
                JSONObject stock = store.find("stocks", "prod_code", position.getString("secu_code"));
                double price = stock == null ? position.getDoubleValue("cost_price") : stock.getDoubleValue("last_px");
                double quantity = position.getDoubleValue("mkt_qty");
                double value = price * quantity;
                marketValue += value;
                todayProfit += stock == null ? 0 : stock.getDoubleValue("px_change") * quantity;
                position.put("secu_code_full", position.getString("secu_code"));
                position.put("curr_price", String.valueOf(price));
                position.put("mkt_val", String.format("%.2f", value));
                position.put("profit_lose", String.format("%.2f", value - position.getDoubleValue("cost_price") * quantity));
                positions.add(position);
                codes.add(position.getString("secu_code"));
            }
            JSONObject funds = new JSONObject(account.getJSONObject("funds"));
            double available = funds.getDoubleValue("available");
            funds.put("mkt_val", String.format("%.2f", marketValue));
            funds.put("assert_val", String.format("%.2f", available + marketValue));
            funds.put("todayProfit", String.format("%.2f", todayProfit));
            JSONObject data = new JSONObject();
            data.put("account", account.getString("account"));
            data.put("funds", funds);
            data.put("secu_codes", codes);
            data.put("stock", positions);
            return data;
        });

        server.route("GET", "stock/price/real", ex -> {
            List<JSONObject> stocks = new ArrayList<>();
            for (String code : ex.param("code", "").split(",")) {
                JSONObject stock = store.find("stocks", "prod_code", code.trim());
                if (stock != null) {
                    stocks.add(stock);
                }
            }
            return MarketApi.snapshot(stocks, String.join(",", Arrays.asList("prod_name", "last_px", "preclose_px", "px_change",
                    "px_change_rate", "price_precision")));
        });
    }
}
