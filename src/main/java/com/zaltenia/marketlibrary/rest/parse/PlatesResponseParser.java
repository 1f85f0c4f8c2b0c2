/*
 * Reads a plate-detail reply into one PlatesPoolTopStockEntity per constituent, filling each field
 * with org.json opt reads that fall back to another key or to zero.
 */
package com.zaltenia.marketlibrary.rest.parse;

import com.zaltenia.marketlibrary.model.wows.PlatesPoolTopStockEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块详情的解析：data.stocks 为成分股，涨幅为小数（0.0123 表示 1.23%）
 */
public class PlatesResponseParser {

    private PlatesResponseParser() {
    }

    public static List<PlatesPoolTopStockEntity> parsePlatesDetail(String json) throws JSONException {
        // Throws JSONException if the reply or its data object is missing.
        JSONObject data = new JSONObject(json).getJSONObject("data");
        JSONArray stocks = data.optJSONArray("stocks");
        List<PlatesPoolTopStockEntity> list = new ArrayList<>();
        // A missing stocks array gives an empty list.
        for (int i = 0; stocks != null && i < stocks.length(); i++) {
            // Throws if an element is not an object.
            JSONObject item = stocks.getJSONObject(i);
            PlatesPoolTopStockEntity entity = new PlatesPoolTopStockEntity();
            entity.code = item.optString("symbol");
            entity.prodName = item.optString("stock_chi_name", item.optString("prod_name"));
            // Tries price first, then last_px, then 0.
            entity.lastPx = item.optDouble("price", item.optDouble("last_px", 0));
            // Converts the fraction to a percent: 0.0123 becomes 1.23.
            entity.pcp = item.optDouble("change_percent", 0) * 100;
            entity.pcp_limit = item.optDouble("price_change", 0);
            // Both read 0 when absent.
            entity.fundFlow = item.optLong("fund_flow");
            entity.circulationValue = item.optLong("circulation_value");
            list.add(entity);
        }
        return list;
    }
}
