/*
 * Builds GET requests for the quote API. Each data call fills RequestParams with the current
 * access token from HSContext plus call-specific fields, then passes them with an endpoint from
 * HSServerAPI to HSApiHttpClient. The given handler receives the response asynchronously. The
 * token request goes to a different base address and carries no parameters. Every data request
 * first runs checkTokenExist, which only logs, so requests are still sent when no token is loaded.
 */
package com.qualeno.hs_helper.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qualeno.hs_helper.HSContext;
import com.qualeno.hs_helper.utils.HSLog;

public class HSApiHelper {

    public static void getHSToken(AsyncHttpResponseHandler handler) {
        HSApiHttpClient.get(HSServerAPI.HS_TOKEN, handler);
    }

    /**
     * Requests the full quote field set from the real endpoint, with en_prod_code passed through
     * unchanged.
     */
    public static void getSingleStockInfo(String en_prod_code, AsyncHttpResponseHandler handler) {
        checkTokenExist();
        RequestParams params = new RequestParams();
        params.add("access_token", getAccessToken());
        params.add("en_prod_code", en_prod_code);
        params.add("fields", "prod_name,last_px,px_change,px_change_rate,high_px,low_px,open_px," +
                "preclose_px,business_amount,business_balance,market_value,turnover_ratio,dyn_pb_rate,amplitude,pe_rate,bps,hq_type_code");
        HSApiHttpClient.get(HSServerAPI.HS_REAL, params, handler);
    }

    /**
     * Same endpoint as getSingleStockInfo but asks for only four fields: name, last price, change
     * and change rate.
     */
    public static void getGroupStockInfo(String en_prod_code, AsyncHttpResponseHandler handler) {
        checkTokenExist();
        RequestParams params = new RequestParams();
        params.add("access_token", getAccessToken());
        params.add("en_prod_code", en_prod_code);
        params.add("fields", "prod_name,last_px,px_change,px_change_rate");
        HSApiHttpClient.get(HSServerAPI.HS_REAL, params, handler);
    }

    /**
     * Sorts the two type codes in en_hq_type_code by px_change_rate. sort_type and count are sent
     * as decimal strings, so a count of 20 becomes data_count=20.
     */
    public static void getRankingList(int sort_type, int count, AsyncHttpResponseHandler handler) {
        checkTokenExist();
        RequestParams params = new RequestParams();
        params.add("access_token", getAccessToken());
        params.add("en_hq_type_code", "SS.esa,SZ.esa");
        params.add("sort_field_name", "px_change_rate");
        params.add("sort_type", sort_type + "");
        params.add("data_count", count + "");
        params.add("fields", "prod_name,px_change_rate,last_px,px_change");
        HSApiHttpClient.get(HSServerAPI.HS_SORT, params, handler);
    }

    /**
     * Fetches count candles of candle_period with get_type offset. Here the code goes under
     * prod_code, not en_prod_code as in the real requests.
     */
    public static void getKCandleList(String en_prod_code, int candle_period, int count,
                                      AsyncHttpResponseHandler handler) {
        checkTokenExist();
        RequestParams params = new RequestParams();
        params.add("access_token", getAccessToken());
        params.add("get_type", "offset");
        params.add("prod_code", en_prod_code);
        params.add("candle_period", candle_period + "");
        params.add("data_count", count + "");
        HSApiHttpClient.get(HSServerAPI.HS_K_LINE, params, handler);
    }

    /**
     * Same request as the overload above, plus a date parameter passed through as given.
     */
    public static void getKCandleList(String en_prod_code, String date, int candle_period, int count,
                                      AsyncHttpResponseHandler handler) {
        checkTokenExist();
        RequestParams params = new RequestParams();
        params.add("access_token", getAccessToken());
        params.add("get_type", "offset");
        params.add("date", date);
        params.add("prod_code", en_prod_code);
        params.add("candle_period", candle_period + "");
        params.add("data_count", count + "");
        HSApiHttpClient.get(HSServerAPI.HS_K_LINE, params, handler);
    }

    /**
     * Asks the trend endpoint for last_px, business_amount and avg_px.
     */
    public static void getTrendList(String en_prod_code, AsyncHttpResponseHandler handler) {
        checkTokenExist();
        RequestParams params = new RequestParams();
        params.add("access_token", getAccessToken());
        params.add("fields", "last_px,business_amount,avg_px");
        params.add("prod_code", en_prod_code);
        HSApiHttpClient.get(HSServerAPI.HS_TREND, params, handler);
    }

    /**
     * Same fields as getTrendList in a different order, sent to the five-day trend endpoint.
     */
    public static void getTrend5dayList(String en_prod_code, AsyncHttpResponseHandler handler) {
        checkTokenExist();
        RequestParams params = new RequestParams();
        params.add("access_token", getAccessToken());
        params.add("fields", "last_px,avg_px,business_amount");
        params.add("prod_code", en_prod_code);
        HSApiHttpClient.get(HSServerAPI.HS_TREND_5, params, handler);
    }

    /**
     * Only logs when no token is loaded. It neither stops the request nor calls loadHSToken.
     */
    public static void checkTokenExist(){
        if (HSContext.getInstance().getHsToken() == null) {
            HSLog.log("TOKEN为空");
        }
    }

    /**
     * Returns null when no token is loaded, so the access_token value handed to RequestParams is
     * null.
     */
    private static String getAccessToken() {
        return HSContext.getInstance().getHsToken() == null
                ? null : HSContext.getInstance().getHsToken().getAccess_token();
    }

}
