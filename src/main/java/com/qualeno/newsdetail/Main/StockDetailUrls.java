/*
 * Holds the endpoint addresses for stock announcement, research report and news detail requests.
 * Each one is picked between a production and a test host by ApiConfig.isProduction() when the
 * class initializes. The upper-case constants copy the mutable fields at that same moment, so
 * assigning those fields later does not change the constants.
 */
package com.qualeno.newsdetail.Main;

import com.qualeno.quotes.ServerUrls;
import com.qualeno.rpc.url.ApiConfig;

public class StockDetailUrls {
    /**
     * A relative path, not a full address; DETAIL_API_PATH copies it unchanged when the class
     * loads.
     */
    public static String detailApiPath = "apiv1/finfo/stock/detail/";

    private static final String DOMAIN = "stockdata.example";

    /**
     * Because the environment check runs only once at class initialization, switching environments
     * later does not change these values.
     */
    public static String announcementDetailUrl = ApiConfig.isProduction() ? "https://flash-api.stockdata.example/api/gildata/stock/announcement/detail" :
            "https://flash-api-sit.stockdata.example/api/gildata/stock/announcement/detail";

    public static String researchReportDetailUrl = ApiConfig.isProduction() ? "https://flash-api.stockdata.example/api/gildata/stock/research/report/detail" :
            "https://flash-api-sit.stockdata.example/api/gildata/stock/research/report/detail";

    public static String newsDetailUrl = ApiConfig.isProduction() ? "https://api-ddc.stockdata.example/market/news/detail" :
            "https://api-ddc-sit.stockdata.example/market/news/detail?";


    public static String announcementDetailUrlV2 = ApiConfig.isProduction() ? "https://api-ddc.stockdata.example/market/announcement/detail" :
            "https://api-ddc-sit.stockdata.example/market/announcement/detail";

    // The addresses above under the names the stock detail requests read them by, on the market host when one is set.
    public static final String DETAIL_API_PATH = detailApiPath;
    public static final String ANNOUNCEMENT_DETAIL_URL = ServerUrls.onHost(announcementDetailUrl);
    public static final String RESEARCH_REPORT_DETAIL_URL = ServerUrls.onHost(researchReportDetailUrl);
    public static final String NEWS_DETAIL_URL = ServerUrls.onHost(newsDetailUrl);
    public static final String ANNOUNCEMENT_DETAIL_URL_V2 = ServerUrls.onHost(announcementDetailUrlV2);
}
