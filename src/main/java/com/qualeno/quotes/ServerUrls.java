package com.qualeno.quotes;

import com.qualeno.rpc.url.ApiConfig;
import com.zaltenia.marketlibrary.config.MarketApiServiceConfig;

public class ServerUrls {

    /**
     * Host of every market-data API when set: the system property "market.host", else the API host
     * setting "rpc.host" (the start command and tests point it at the local server), or setHost; null
     * keeps the hosts written below.
     */
    private static String host = System.getProperty("market.host", System.getProperty("rpc.host"));

    public static void setHost(String url) {
        host = url;
        applyBaseUrls();
    }

    /**
     * Copies the base URLs into the market library's static config, so it must run before that
     * library issues requests. With a host set the library's other hosts follow it too.
     */
    public static void applyBaseUrls() {
        MarketApiServiceConfig.WowsBaseUrl = getWowsBaseUrl();
        MarketApiServiceConfig.DDCBaseUrl = getDdcBaseUrl();
        MarketApiServiceConfig.WsRealUrl = getWsRealUrl();
        if (host != null) {
            MarketApiServiceConfig.AStockBaseUrl = MarketApiServiceConfig.ForexBaseUrl = host + "/";
            MarketApiServiceConfig.CongBaseUrl = MarketApiServiceConfig.XgbApiBaseUrl = host + "/";
        }
    }

    private static String getWsRealUrl() {
        if (host != null) {
            return host.replaceFirst("^http", "ws") + "/market/real/notify";
        }
        // The environment check result is discarded here, so the same realtime URL is returned in
        // every environment.
        ApiConfig.isProduction();
        return "wss://realtime-ws.market-data.example/market/real/notify";
    }

    /** The address on the market host when one is set (its scheme and host replaced), else as written. */
    public static String onHost(String url) {
        return host == null ? url : url.replaceFirst("^https?://[^/]+", host);
    }

    public static String getWowsBaseUrl() {
        if (host != null) {
            return host + "/";
        }
        ApiConfig.isProduction();
        return "https://wows-api.market-data.example";
    }

    public static String getFlashBaseUrl() {
        if (host != null) {
            return host + "/";
        }
        // Both URLs end with a slash, so callers appending paths see the same joins.
        return ApiConfig.isProduction() ? "https://flash-api.market-data.example/" : "https://flash-api-sit.market-data.example/";
    }

    public static String getDdcBaseUrl() {
        if (host != null) {
            return host + "/";
        }
        return ApiConfig.isProduction() ? "https://ddc-api.market-data.example/" : "https://ddc-api-sit.market-data.example/";
    }

    public static String getBriefIntroUrl() {
        if (host != null) {
            return host + "/markets/briefintro/";
        }
        return ApiConfig.isProduction()
                ? "https://www.finance-news.example/markets/briefintro/"
                : "https://frontend-sit.finance-news.example/markets/briefintro/";
    }
}
