/*
 * Endpoint address constants. The token endpoint sits under its own base, and each quote endpoint
 * used by HSApiHelper is HS_API_BASE followed by one path segment.
 */
package com.qualeno.hs_helper.api;

public class HSServerAPI {

    public static final String API_BASE = "http://api.newsfeed.example:80/v2/";
    public static final String HS_TOKEN = API_BASE + "itn/token/public";

    public static final String HS_API_BASE = "http://open.hs.net/quote/v1/";
    public static final String HS_REAL = HS_API_BASE + "real";
    public static final String HS_SORT = HS_API_BASE + "sort";
    public static final String HS_K_LINE = HS_API_BASE + "kline";
    public static final String HS_TREND = HS_API_BASE + "trend";
    public static final String HS_TREND_5 = HS_API_BASE + "trend5day";


}
