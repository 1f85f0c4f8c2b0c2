/*
 * Fetches one announcement or research report for a market entry, chosen by show_type from the
 * Bundle. getUrl and getParams both branch on that type, and the response is cached for two
 * minutes. StockNewsArrayParser maps the parallel fields and items arrays into a StockNewsEntity.
 */
package com.qualeno.newsdetail.Sub.request.stock;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsdetail.Main.StockDetailUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Api: 公告详情
 */

public class AnnouncementSource extends NewsSource {

    /**
     * Default show type; it selects the announcement URL and also sends the market type.
     */
    public static final int SHOW_TYPE_MARKET = 10000;

    /**
     * Selects the research report URL and sends only the id.
     */
    public static final int SHOW_TYPE_SECTOR = 10001;

    private final int showType;

    /**
     * Bundle.getLong yields 0 when AMarket_id is absent, so the id parameter then becomes "0".
     */
    private final long marketId;

    private final int marketType;

    public AnnouncementSource(Bundle args) {
        super(args);
        setCacheTime(2 * 60 * 1000L);
        showType = args.getInt("show_type", SHOW_TYPE_MARKET);
        marketId = args.getLong("AMarket_id");
        marketType = args.getInt("AMarket_type");
    }

    @Override
    public String getUrl() {

        if (showType == SHOW_TYPE_MARKET) {
            return StockDetailUrls.ANNOUNCEMENT_DETAIL_URL;
        }

        if (showType == SHOW_TYPE_SECTOR) {
            return StockDetailUrls.RESEARCH_REPORT_DETAIL_URL;
        }

        // Any other show type gives an empty URL.
        return "";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(marketId));
        if (showType == SHOW_TYPE_MARKET) {
            map.put("type", String.valueOf(marketType));
        }
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new StockNewsArrayParser();
    }
}
