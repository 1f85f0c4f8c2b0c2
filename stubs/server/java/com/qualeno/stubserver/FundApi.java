package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A fund's file (fund_portfolio/archives/...) and detail (fund_portfolio/home/...) on the funds
 * host. A fund of "funds" is {code, name,
 * investment_type_name, founded_size, establishment_date, trustee_name, fund_type, rating,
 * company: {name, code, introduction}}; the rows about it name it in "fund": its share changes
 * ("fund_share_changes": {end_date, applying_shares, redeem_shares, end_shares}), its managers
 * ("fund_managers": {overview: {name, code, experience_time, introduction}, experiences: [...]},
 * "fund_manager_changes": {name, interval, period, performance, start}), its holdings by report
 * ("fund_positions": {report, stock_proportion, ..., stocks: [...], bonds: [...]}), its bulletins
 * ("fund_bulletins": {id, title, bulletin_type, bulletin_date_str}) and its dividends
 * ("fund_dividends": {re_date_str, execute_date_str, dividend_mode}). Lists come newest first.
 * A ranked fund also holds its market_style, manager_years and size (1e8) that the ranking's
 * filters test, and its performance: {overall_score, net_value, daily, weekly, one_month, ...,
 * return_one_year}. A user's favourite funds are "fund_favorites": {uid, code, index_value}.
 */
class FundApi {

    static void register(ApiServer server, Store store) {
        // The fund's overview and company, with a page of its share changes.
        server.route("GET", "fund_portfolio/archives/overview", ex -> {
            JSONObject fund = fund(store, ex);
            JSONObject overview = new JSONObject();
            for (String key : new String[]{"name", "code", "investment_type_name", "founded_size",
                    "establishment_date", "trustee_name", "rating"}) {
                overview.put(key, fund.get(key));
            }
            // the file names the fund's type (混合型); its fund_type is the ranking's filter code
            overview.put("fund_type", fund.get("investment_type_name"));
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

        // A fund's detail header: a money fund's weekly and daily income, any other fund's net
        // value and returns, with its score.
        server.route("GET", "fund_portfolio/home/profit", ex -> {
            JSONObject fund = fund(store, ex);
            boolean money = fund.getBooleanValue("is_monetary_fund");
            JSONObject income = new JSONObject();
            for (String key : money ? new String[]{"weekly", "daily", "date"} : new String[]{"net_value", "daily",
                    "since_start", "one_year", "three_year", "annualized", "drawdown", "date", "annualized_typ"}) {
                income.put(key, fund.get(key));
            }
            JSONObject data = new JSONObject();
            data.put("name", fund.get("name"));
            data.put("code", fund.get("code"));
            data.put("is_monetary_fund", money);
            data.put("overall_score", fund.get("overall_score"));
            data.put(money ? "monetary_fund" : "other_fund", income);
            return data;
        });

        // The detail's file card: the fund's kind, its company and its managers in office.
        server.route("GET", "fund_portfolio/home/archives", ex -> {
            JSONObject fund = fund(store, ex);
            List<String> managers = new ArrayList<>();
            for (JSONObject manager : rows(store, "fund_managers", fund, null)) {
                managers.add(manager.getJSONObject("overview").getString("name"));
            }
            JSONObject company = fund.getJSONObject("company");
            JSONObject data = new JSONObject();
            data.put("overview", fund.getString("investment_type_name") == null ? "" : fund.getString("investment_type_name"));
            data.put("company", company == null ? "" : company.getString("name"));
            data.put("managers", String.join("、", managers));
            return data;
        });

        // The fund's assets by kind and its largest holdings, from its latest report.
        server.route("GET", "fund_portfolio/home/asset_allocation", ex -> {
            JSONObject latest = latestPosition(store, ex);
            JSONObject data = new JSONObject();
            for (String key : new String[]{"report", "stock_proportion", "bond_proportion", "deposit_proportion",
                    "other_proportion"}) {
                data.put(key, latest.get(key));
            }
            return data;
        });
        server.route("GET", "fund_portfolio/home/big_position", ex -> {
            JSONObject latest = latestPosition(store, ex);
            JSONArray stocks = latest.getJSONArray("stocks");
            double total = 0;
            for (int i = 0; stocks != null && i < stocks.size(); i++) {
                total += stocks.getJSONObject(i).getDoubleValue("proportion");
            }
            JSONObject data = new JSONObject();
            data.put("report", latest.get("report"));
            data.put("items", stocks);
            data.put("total_proportion", total);
            return data;
        });

        // The fund's returns over past spans ("fund_history": {fund, index_cycle, rate, rank}), in
        // their order.
        server.route("GET", "fund_portfolio/home/historical_performance", ex -> {
            JSONObject data = new JSONObject();
            data.put("items", rows(store, "fund_history", fund(store, ex), null));
            return data;
        });

        // The fund's and the CSI 300's returns over a span (interval 1, 2, 4, 8: one month, three
        // months, one year, three years; else since the start), from their points
        // ("fund_nav": {fund, date, rate, price}, rate the change in percent since the point before;
        // the index's points name "000300.SS" as their fund).
        server.route("GET", "fund_portfolio/home/performance_trend", ex -> {
            JSONObject fund = fund(store, ex);
            int days;
            switch (ex.param("interval", "1")) {
                case "1": days = 30; break;
                case "2": days = 91; break;
                case "4": days = 365; break;
                case "8": days = 3 * 365; break;
                default: days = Integer.MAX_VALUE;
            }
            JSONObject candles = new JSONObject();
            // the span ends on the fund's last point, for the index too
            long last = store.where("fund_nav", r -> fund.getString("code").equals(r.getString("fund"))).stream()
                    .mapToLong(r -> r.getLongValue("date")).max().orElse(0);
            for (String code : new String[]{fund.getString("code"), "000300.SS"}) {
                List<JSONObject> points = store.where("fund_nav", r -> code.equals(r.getString("fund")));
                points.sort(Comparator.comparing((JSONObject r) -> r.getLongValue("date")));
                points.removeIf(r -> r.getLongValue("date") > last || last - r.getLongValue("date") > days * 86400L);
                double value = 1;
                for (int i = 1; i < points.size(); i++) {
                    value *= 1 + points.get(i).getDoubleValue("rate") / 100;
                }
                JSONObject series = new JSONObject();
                series.put("accu_px_change_rate", (value - 1) * 100);
                series.put("lines", points);
                candles.put(code, series);
            }
            JSONObject data = new JSONObject();
            data.put("is_monetary_fund", fund.getBooleanValue("is_monetary_fund"));
            data.put("candles", candles);
            return data;
        });

        // The in-house rating of a fund ("eval" of the fund: capacity_score, capacity_score_avg,
        // ms_index3y, ... with their states), with its overall score and its rank among the funds
        // by that score.
        server.route("GET", "lazycatapiv1/fund_selection/fund_wscn_eval", ex -> {
            JSONObject fund = store.find("funds", "code", ex.param("fund_code", ""));
            if (fund == null) {
                throw ApiError.notFound("基金");
            }
            JSONObject data = new JSONObject();
            if (fund.getJSONObject("eval") != null) {
                data.putAll(fund.getJSONObject("eval"));
            }
            double score = fund.getDoubleValue("overall_score");
            data.put("overall_score", score);
            data.put("rank", 1 + store.where("funds", r -> r.getDoubleValue("overall_score") > score).size());
            return data;
        });

        // What buying the fund takes ("purchase" of the fund): its status, least amount and fees.
        server.route("GET", "fund_portfolio/home/purchase_info", ex -> {
            JSONObject purchase = fund(store, ex).getJSONObject("purchase");
            if (purchase == null) {
                throw ApiError.notFound("申购信息");
            }
            return purchase;
        });

        registerRanking(server, store);
    }

    private static void registerRanking(ApiServer server, Store store) {
        // A page of one type's funds ("": every type) that pass the filters, in the asked order.
        server.route("GET", "lazycatapiv1/fund_portfolio/fund_list", ex -> {
            String type = ex.param("fund_type", "");
            List<JSONObject> funds = new ArrayList<>();
            for (JSONObject fund : store.all("funds")) {
                if (fund.containsKey("performance") && (type.isEmpty() || type.equals(fund.getString("fund_type")))
                        && passes(fund, ex)) {
                    funds.add(rankRow(store, fund));
                }
            }
            sort(funds, ex.param("order_field", ""), ex.param("order", ""));
            JSONObject page = Paging.page(funds, cursor(ex), ex.intParam("limit", 20));
            page.put("list", page.remove("items"));
            return page;
        });

        // The five funds of the best overall score.
        server.route("GET", "lazycatapiv1/fund_selection/fund_wscn_recommend/top5", ex -> {
            List<JSONObject> funds = new ArrayList<>();
            for (JSONObject fund : store.all("funds")) {
                if (fund.containsKey("performance")) {
                    funds.add(rankRow(store, fund));
                }
            }
            sort(funds, "overall_score", "desc");
            List<JSONObject> top = new ArrayList<>();
            for (JSONObject row : funds.subList(0, Math.min(5, funds.size()))) {
                JSONObject pick = new JSONObject();
                for (String key : new String[]{"code", "name", "fund_type", "overall_score"}) {
                    pick.put(key, row.get(key));
                }
                pick.put("return_one_year", row.get("return_one_year"));
                pick.put("wscn_rank", top.size() + 1);
                top.add(pick);
            }
            return top;
        });

        // The signed-in user's favourite funds, last kept first, through the same filters.
        server.route("GET", "apiv1/udata/assets_selection/favorite_funds", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            List<JSONObject> favorites = store.where("fund_favorites", f -> user.getString("uid").equals(f.getString("uid")));
            favorites.sort(Comparator.comparing((JSONObject f) -> f.getLongValue("index_value")).reversed());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject favorite : favorites) {
                JSONObject fund = store.find("funds", "code", favorite.getString("code"));
                if (fund != null && passes(fund, ex)) {
                    JSONObject row = rankRow(store, fund);
                    row.put("index_value", favorite.get("index_value"));
                    list.add(row);
                }
            }
            sort(list, ex.param("order_field", ""), ex.param("order", ""));
            JSONObject data = new JSONObject();
            data.put("list", list);
            data.put("next_cursor", "");
            return data;
        });

        // ?codes=a,b: whether each is among the signed-in user's favourite funds, by code.
        server.route("GET", "apiv1/udata/assets_selection/favorite_funds/check", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject data = new JSONObject();
            for (String code : ex.param("codes", "").split(",")) {
                data.put(code, !store.where("fund_favorites", f -> user.getString("uid").equals(f.getString("uid"))
                        && code.equals(f.getString("code"))).isEmpty());
            }
            return data;
        });

        // op update keeps the items (code, index_value) as favourites, delete drops them.
        server.route("POST", "apiv1/udata/assets_selection/favorite_funds/update", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String op = ex.body().getString("op");
            if (!"update".equals(op) && !"delete".equals(op)) {
                throw ApiError.badRequest("未知操作");
            }
            for (Object o : ex.body().getJSONArray("items")) {
                JSONObject item = (JSONObject) o;
                String code = item.getString("code");
                if (store.find("funds", "code", code) == null) {
                    throw ApiError.notFound("基金不存在");
                }
                store.all("fund_favorites").removeIf(f -> user.getString("uid").equals(f.getString("uid"))
                        && code.equals(f.getString("code")));
                if ("update".equals(op)) {
                    JSONObject favorite = new JSONObject();
                    favorite.put("uid", user.getString("uid"));
                    favorite.put("code", code);
                    favorite.put("index_value", item.getLongValue("index_value"));
                    store.insert("fund_favorites", favorite);
                }
            }
            return "";
        });
    }

    /** A fund's ranking row: code, name, type, its performance and its rank among its type. */
    private static JSONObject rankRow(Store store, JSONObject fund) {
        JSONObject row = new JSONObject();
        row.put("code", fund.get("code"));
        row.put("name", fund.get("name"));
        row.put("fund_type", fund.get("fund_type"));
        row.put("founded_size", fund.get("size"));
        row.putAll(fund.getJSONObject("performance"));
        String type = fund.getString("fund_type");
        double score = fund.getJSONObject("performance").getDoubleValue("overall_score");
        int rank = 1;
        int count = 0;
        for (JSONObject other : store.all("funds")) {
            if (other.containsKey("performance") && type != null && type.equals(other.getString("fund_type"))) {
                count++;
                if (other.getJSONObject("performance").getDoubleValue("overall_score") > score) {
                    rank++;
                }
            }
        }
        row.put("rank", rank + "/" + count);
        return row;
    }

    /**
     * The filters, each a list of keys ("a,b,"); "all" or "0" lets every fund pass. A manager or
     * size key is the top of its band, the band starting at the next lower key.
     */
    private static boolean passes(JSONObject fund, Exchange ex) {
        List<String> styles = keys(ex.param("market_styles", ""));
        if (!styles.isEmpty() && !styles.contains("all") && !styles.contains(fund.getString("market_style"))) {
            return false;
        }
        return inBand(keys(ex.param("management_dates", "")), new int[]{1, 2, 3, 5, 7, 9}, fund.getDoubleValue("manager_years"))
                && inBand(keys(ex.param("founded_sizes", "")), new int[]{2, 10, 50, 100, 999}, fund.getDoubleValue("size"));
    }

    private static boolean inBand(List<String> keys, int[] tops, double value) {
        if (keys.isEmpty() || keys.contains("0")) {
            return true;
        }
        for (String key : keys) {
            int top = Integer.parseInt(key);
            int bottom = 0;
            for (int t : tops) {
                if (t < top) {
                    bottom = t;
                }
            }
            boolean last = top == tops[tops.length - 1];
            if (value > bottom && (last || value <= top)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> keys(String joined) {
        List<String> keys = new ArrayList<>();
        for (String key : joined.split(",")) {
            if (!key.trim().isEmpty()) {
                keys.add(key.trim());
            }
        }
        return keys;
    }

    /** By field, "asc" or else descending; no field ranks by the overall score. */
    private static void sort(List<JSONObject> rows, String field, String order) {
        String by = field.isEmpty() || "null".equals(field) ? "overall_score" : field;
        Comparator<JSONObject> comparator = "rank".equals(by)
                ? Comparator.comparing((JSONObject r) -> Integer.parseInt(r.getString("rank").split("/")[0])).reversed()
                : Comparator.comparing((JSONObject r) -> r.getDoubleValue(by));
        rows.sort("asc".equals(order) ? comparator : comparator.reversed());
    }

    private static JSONObject fund(Store store, Exchange ex) {
        JSONObject fund = store.find("funds", "code", ex.param("code", ""));
        if (fund == null) {
            throw ApiError.notFound("基金不存在");
        }
        return fund;
    }

    private static JSONObject latestPosition(Store store, Exchange ex) {
        List<JSONObject> positions = rows(store, "fund_positions", fund(store, ex), "report");
        if (positions.isEmpty()) {
            throw ApiError.notFound("持仓报告");
        }
        return positions.get(0);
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
