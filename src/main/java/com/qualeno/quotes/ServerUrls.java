package com.qualeno.quotes;

import com.qualeno.rpc.url.ApiConfig;
import com.zaltenia.marketlibrary.config.MarketApiServiceConfig;

public class ServerUrls {

    /**
     * Copies the base URLs into the market library's static config, so it must run before that
     * library issues requests.
     */
    public static void applyBaseUrls() {
        MarketApiServiceConfig.WowsBaseUrl = getWowsBaseUrl();
        MarketApiServiceConfig.DDCBaseUrl = getDdcBaseUrl();
        MarketApiServiceConfig.WsRealUrl = getWsRealUrl();
    }

    private static String getWsRealUrl() {
        // The environment check result is discarded here, so the same realtime URL is returned in
        // every environment.
        ApiConfig.isProduction();
        return "wss://realtime-ws.market-data.example/market/real/notify";
    }

    public static String getWowsBaseUrl() {
        ApiConfig.isProduction();
        return "https://wows-api.market-data.example";
    }

    public static String getFlashBaseUrl() {
        // The production URL ends with a slash and the test one does not, so callers appending
        // paths see different joins.
        return ApiConfig.isProduction() ? "https://flash-api.market-data.example/" : "https://flash-api-sit.market-data.example";
    }

    public static String getDdcBaseUrl() {
        return ApiConfig.isProduction() ? "https://ddc-api.market-data.example/" : "https://ddc-api-sit.market-data.example/";
    }

    public static String getBriefIntroUrl() {
        return ApiConfig.isProduction()
                ? "https://www.finance-news.example/markets/briefintro/"
                : "https://frontend-sit.finance-news.example/markets/briefintro/";
    }
}
