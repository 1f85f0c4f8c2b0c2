/*
 * Turns a response holding two parallel arrays, "fields" with column names and "items" with
 * values, into a StockNewsEntity. The arrays are zipped into a map by index, and four known keys
 * are copied onto the entity. A JSON error leaves a partly or wholly empty entity instead of
 * throwing.
 */
package com.qualeno.newsdetail.Sub.request.stock;

import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsdetail.Sub.model.stock.StockNewsEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser: 公告或股票深度 数组解析
 */

public class StockNewsArrayParser implements BulletinParserResult {
    @Override
    public Object parse(String response) throws ParseException {

        StockNewsEntity stockNewsEntity = new StockNewsEntity();
        try {
            JSONObject object = new JSONObject(response);

            JSONArray fieldsArray = object.getJSONArray("fields");
            String[] fieldsStringArray = new String[fieldsArray.length()];
            for (int i = 0; i < fieldsArray.length(); i++) {
                // optString converts each slot to text, so every index gets a string.
                fieldsStringArray[i] = fieldsArray.optString(i);
            }

            JSONArray itemsArray = object.getJSONArray("items");
            String[] itemsStringArray = new String[itemsArray.length()];
            for (int i = 0; i < itemsArray.length(); i++) {
                itemsStringArray[i] = itemsArray.optString(i);
            }
            Map<String, String> map = new HashMap<>();
            // Pairs entries by index up to the shorter array; fields ["title","content","x"] with
            // items ["T","C"] gives title=T and content=C, and drops x. A repeated field name
            // keeps its later value.
            for (int i = 0; i < fieldsStringArray.length && i < itemsStringArray.length; i++) {
                map.put(fieldsStringArray[i], itemsStringArray[i]);
            }

            String pubDate = map.get("pub_date");
            // Each field is set only when its key came in the response, so absent keys keep the
            // entity's initial value.
            if (pubDate != null) {
                stockNewsEntity.pubDate = pubDate;
            }
            String content = map.get("content");
            if (content != null) {
                stockNewsEntity.content = content;
            }
            String title = map.get("title");
            if (title != null) {
                stockNewsEntity.title = title;
            }
            // The entity's source is taken from the org_name_disc column.
            String source = map.get("org_name_disc");
            if (source != null) {
                stockNewsEntity.source = source;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stockNewsEntity;
    }
}
