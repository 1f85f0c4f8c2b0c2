package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A fund's file on the funds host (fund_portfolio/archives/...). A fund of "funds" is {code, name,
 * investment_type_name, founded_size, establishment_date, trustee_name, fund_type, rating,
 * company: {name, code, introduction}}; the rows about it name it in "fund": its share changes
 * ("fund_share_changes": {end_date, applying_shares, redeem_shares, end_shares}), its managers
 * ("fund_managers": {overview: {name, code, experience_time, introduction}, experiences: [...]},
 * "fund_manager_changes": {name, interval, period, performance, start}), its holdings by report
 * ("fund_positions": {report, stock_proportion, ..., stocks: [...], bonds: [...]}), its bulletins
 * ("fund_bulletins": {id, title, bulletin_type, bulletin_date_str}) and its dividends
 * ("fund_dividends": {re_date_str, execute_date_str, dividend_mode}). Lists come newest first.
 */
class FundApi {

    static void register(ApiServer server, Store store) {
        // The fund's overview and company, with a page of its share changes.
        server.route("GET", "fund_portfolio/archives/overview", ex -> {
            JSONObject fund = fund(store, ex);
            JSONObject overview = new JSONObject();
            for (String key : new String[]{"name", "code", "investment_type_name", "founded_size",
                    "establishment_date", "trustee_name", "fund_type", "rating"}) {
                overview.put(key, fund.get(key));
            }
            List<JSONObject> changes = rows(store, "fund_share_changes", fund, "end_date");
            JSONObject page = Paging.page(changes, cursor(ex), ex.intParam("limit", 10));
            JSONObject data = new JSONObject();
            data.put("overview", overview);
            data.put("fund_company_detail", fund.getJSONObject("company"));
            data.put("fund_shares_changes", page.get("items"));
            data.put("next_cursor", page.get("next_cursor"));
            return data;
        });

        // The managers in office and the fund's past managers.
        server.route("GET", "fund_portfolio/archives/fund_manager", ex -> {
            JSONObject fund = fund(store, ex);
            JSONObject data = new JSONObject();
            data.put("fund_managers", rows(store, "fund_managers", fund, null));
            data.put("fund_manager_changes", rows(store, "fund_manager_changes", fund, "start"));
            return data;
        });

        // The holdings of every report, the latest report first.
        server.route("GET", "fund_portfolio/archives/position", ex -> {
            JSONObject data = new JSONObject();
            data.put("positions", rows(store, "fund_positions", fund(store, ex), "report"));
            return data;
        });

        // A page of the bulletins of one type (0: all of them).
        server.route("GET", "fund_portfolio/archives/bulletins/list", ex -> {
            String type = ex.param("bulletin_type", "0");
            List<JSONObject> bulletins = new ArrayList<>();
            for (JSONObject bulletin : rows(store, "fund_bulletins", fund(store, ex), "bulletin_date_str")) {
                if ("0".equals(type) || type.equals(bulletin.getString("bulletin_type"))) {
                    bulletins.add(bulletin);
                }
            }
            return Paging.page(bulletins, cursor(ex), ex.intParam("limit", 20));
        });

        // A page of the dividends.
        server.route("GET", "fund_portfolio/archives/dividend", ex ->
                Paging.page(rows(store, "fund_dividends", fund(store, ex), "re_date_str"), cursor(ex),
                        ex.intParam("limit", 20)));
    }

    private static JSONObject fund(Store store, Exchange ex) {
        JSONObject fund = store.find("funds", "code", ex.param("code", ""));
        if (fund == null) {
            throw ApiError.notFound("基金不存在");
        }
        return fund;
    }

    /** The rows of collection about fund, by field descending when one is given. */
    private static List<JSONObject> rows(Store store, String collection, JSONObject fund, String newestBy) {
        String code = fund.getString("code");
        List<JSONObject> rows = store.where(collection, r -> code.equals(r.getString("fund")));
        if (newestBy != null) {
            rows.sort(Comparator.comparing((JSONObject r) -> r.getString(newestBy)).reversed());
        }
        return rows;
    }

    /** The app sends the first page's missing cursor as the text "null". */
    private static String cursor(Exchange ex) {
        String cursor = ex.param("cursor");
        return "null".equals(cursor) ? "" : cursor;
    }
}
