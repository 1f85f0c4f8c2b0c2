/*
 * Fetches a stock news item or announcement by hk_us_market_id, choosing the endpoint from
 * title_type. The response is cached for two minutes and parsed as flat JSON by
 * StockNewsJsonParser.
 */
package com.qualeno.newsdetail.Sub.request.stock;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsdetail.Main.StockDetailUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻和公告的 api 请求。
 * <p>
 * 根据title type来区分是哪个
 */

public class StockNewsSource extends NewsSource {

    private static final String TITLE_TYPE_ANNOUNCEMENT = "announcement";
    private static final String TITLE_TYPE_NEWS = "news";

    private final String titleType;
    //港美股Id
    private final String hkUsMarketId;

    public StockNewsSource(Bundle args) {
        super(args);
        setCacheTime(2 * 60 * 1000L);
        // Defaults to news. Bundle.getString with a default also returns it for an explicit null,
        // so titleType is never null in getUrl.
        titleType = args.getString("title_type", TITLE_TYPE_NEWS);
        hkUsMarketId = args.getString("hk_us_market_id");
    }

    @Override
    public String getUrl() {
        if (titleType.equals(TITLE_TYPE_NEWS)) {
            return StockDetailUrls.NEWS_DETAIL_URL;
        } else if (titleType.equals(TITLE_TYPE_ANNOUNCEMENT)) {
            return StockDetailUrls.ANNOUNCEMENT_DETAIL_URL_V2;
        } else {
            // Any title type other than the two constants gives an empty URL.
            return "";
        }

    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        // The id is the only parameter sent for both title types.
        map.put("id", String.valueOf(hkUsMarketId));
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new StockNewsJsonParser();
    }
}
