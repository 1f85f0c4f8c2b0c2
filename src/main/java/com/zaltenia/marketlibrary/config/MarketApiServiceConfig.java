/*
 * Holds the base URLs for several market-data HTTP hosts and one WebSocket endpoint. It also holds
 * comma-separated field lists that name the quote columns a request asks for. Every value is a
 * public, non-final static, so any code can repoint a host or change a field list at runtime. Code
 * that copied a value earlier, such as an interface constant initialised from it, keeps the old
 * value.
 */
package com.zaltenia.marketlibrary.config;

import android.support.annotation.Keep;

/**
 * The annotation tells the shrinker to keep the class and its members by name, so these static
 * fields stay reachable after minification.
 */
@Keep
public class MarketApiServiceConfig {

    /**
     * The base URLs end in a slash because Retrofit needs it to resolve relative endpoint paths
     * such as v2/notify/config/update against them.
     */
    public static String WowsBaseUrl = "https://wows-api.market.example/";
    public static String AStockBaseUrl = "https://mdc.market.example/";
    public static String ForexBaseUrl = "https://forexdata.market.example/";
    public static String CongBaseUrl = "http://cong-api.market.example/";
    public static String DDCBaseUrl = "http://api-ddc.market.example/";
    /**
     * Reassigning one of these fields reaches only code that reads the field afterwards; values
     * already copied out keep the old host.
     */
    public static String XgbApiBaseUrl = "https://xgb-api.market.example/";
    // 实时行情推送（WebSocket）
    public static String WsRealUrl = "wss://ws-real.market.example/ws";

    // 证券基本信息字段
    public static String SecuritiesInfoFields = "prod_name,last_px,px_change,px_change_rate,preclose_px,price_precision,securities_type,update_time,en_name,market_type,asset_type";

    // 外汇实时行情字段
    public static String ForexRealFields = "prod_name,last_px,px_change,px_change_rate,high_px,low_px,buy,sell,business_amount,business_balance,update_time,trade_status,real_status,week_52_high,week_52_low,open_px,preclose_px,price_precision,market_type";

    // 外汇K线行情字段
    public static String ForexKFields = "time_stamp,open_px,close_px,high_px,time_string,low_px,business_amount,ma5,ma10,ma20";

    // 虚拟币实时行情字段
    public static String CongRealFields = "prod_name,last_px,px_change,px_change_rate,high_px,low_px,buy,sell,business_amount,business_balance,update_time,trade_status,real_status,open_px,preclose_px,price_precision,market_type,exchange_name,convert_pair,market_value,convert_ratio,source_price_precision,source_last_px,source_high_px,source_low_px,source_px_change,source_px_change_rate,source_business_balance,source_circulation_value,";

    // 虚拟币K线行情字段
    public static String CongKFields = "time_stamp,open_px,close_px,high_px,time_string,low_px,business_amount";

    // 虚拟币多行线图表行情
    public static String CongMultiLineChartFields = "time_stamp,open_px,close_px,high_px,time_string,low_px,business_amount";

    // 虚拟币多行线信息字段
    public static String CongMultiLineInfoFields = "last_px,px_change,px_change_rate,market_rank,circulation_value,circulation_amount,business_balance,market_value,business_amount,convert_pair,price_precision,total_shares";


}
