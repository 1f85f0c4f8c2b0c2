/*
 * Turns daily rows from StockResponseParser.lines into SingleInfoEntity objects, one per row and
 * in row order. parseSingleInfo returns only the last row. Note the argument order:
 * parseSingleInfo takes the symbol first, parseSingleInfoList takes the json first.
 */
package com.zaltenia.marketlibrary.rest.parse;

import com.zaltenia.marketlibrary.model.single.SingleInfoEntity;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单值品种（利率、指数等）的日线解析：收盘价为最新值，另有前两日、前三日的值
 */
public class QuoteParser {

    private QuoteParser() {
    }

    /**
     * Each field is taken from its row key, with a fallback. The row's symbol falls back to the
     * given symbol. last_px falls back to close_px. A key that maps to null turns into the text
     * "null" through String.valueOf.
     */
    static SingleInfoEntity toSingleInfo(String symbol, Map<String, Object> row) {
        SingleInfoEntity entity = new SingleInfoEntity();
        entity.code = row.containsKey("symbol") ? String.valueOf(row.get("symbol")) : symbol;
        entity.prod_name = row.containsKey("prod_name") ? String.valueOf(row.get("prod_name")) : null;
        entity.market_type = row.containsKey("market_type") ? String.valueOf(row.get("market_type")) : null;
        entity.finance_type = row.containsKey("securities_type") ? String.valueOf(row.get("securities_type")) : null;
        entity.last_px = row.containsKey("last_px") ? StockResponseParser.num(row, "last_px") : StockResponseParser.num(row, "close_px");
        entity.preclose_px = StockResponseParser.num(row, "preclose_px");
        entity.px_change = StockResponseParser.num(row, "px_change");
        entity.px_change_rate = StockResponseParser.num(row, "px_change_rate");
        entity.day_2_last = StockResponseParser.num(row, "last_2day_value");
        entity.day_3_last = StockResponseParser.num(row, "last_3day_value");
        // The cast drops any fractional part.
        entity.timestamp = (long) StockResponseParser.num(row, "tick_at");
        // Set only when the row has the key, so otherwise the entity's own default is kept.
        if (row.containsKey("price_precision")) {
            entity.price_precision = (int) StockResponseParser.num(row, "price_precision");
        }
        return entity;
    }

    /**
     * 最新的一条（最后一行）；没有数据时抛出异常
     */
    public static SingleInfoEntity parseSingleInfo(String symbol, String json) throws JSONException {
        List<SingleInfoEntity> list = parseSingleInfoList(json, symbol);
        // An empty result throws JSONException rather than returning null.
        if (list.isEmpty()) {
            throw new JSONException("no data for " + symbol);
        }
        // Takes the last row as the latest value.
        return list.get(list.size() - 1);
    }

    public static List<SingleInfoEntity> parseSingleInfoList(String json, String symbol) throws JSONException {
        List<SingleInfoEntity> list = new ArrayList<>();
        for (Map<String, Object> row : StockResponseParser.lines(json, symbol, null)) {
            list.add(toSingleInfo(symbol, row));
        }
        return list;
    }
}
