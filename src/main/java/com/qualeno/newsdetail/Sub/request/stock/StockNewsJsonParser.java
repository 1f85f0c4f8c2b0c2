/*
 * Maps a flat JSON object with title, content, pub_date and an optional source onto a
 * StockNewsEntity, and returns the entity even if parsing stops partway.
 */
package com.qualeno.newsdetail.Sub.request.stock;

import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsdetail.Sub.model.stock.StockNewsEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser: 公告或股票深度 json解析
 */

public class StockNewsJsonParser implements BulletinParserResult {
    @Override
    public Object parse(String response) throws ParseException {

        StockNewsEntity stockNewsEntity = new StockNewsEntity();
        try {
            JSONObject object = new JSONObject(response);

            // getString makes title, content and pub_date required; the first missing one ends
            // parsing and keeps only the fields already set.
            stockNewsEntity.title = object.getString("title");

            // source is read only when present, so its absence does not abort parsing.
            if (object.has("source"))
                stockNewsEntity.source = object.getString("source");

            stockNewsEntity.content = object.getString("content");
            stockNewsEntity.pubDate = object.getString("pub_date");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stockNewsEntity;
    }
}
