/*
 * Turns a response whose "items" object maps keys to entries into a HashMap of LiveFinanceEntity.
 * org.json walks the keys and fastjson maps each value's text. Example:
 * {"items":{"a":{...},"b":{...}}} yields a map with keys a and b.
 */
package com.qualeno.live.subview.calendar;

import com.alibaba.fastjson.JSON;
import com.pelviza.a.ResponseParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.live.subview.model.LiveFinanceEntity;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class LiveFinanceParser implements BulletinParserResult {

    @Override
    public Object parse(String s) throws ResponseParseException {
        HashMap<String, LiveFinanceEntity> items = new HashMap<>();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject jsonItems = json.optJSONObject("items");
            Iterator<String> iterator = jsonItems.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                LiveFinanceEntity financeEntity = JSON.parseObject(
                        jsonItems.optString(key), LiveFinanceEntity.class);
                items.put(key, financeEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
}
