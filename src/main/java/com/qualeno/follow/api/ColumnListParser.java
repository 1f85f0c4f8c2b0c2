/*
 * Turns a column-stream JSON reply into a ColumnListEntity holding the next cursor, the followed
 * count, and one ColumnEntity for each item that has a resource object. Each entity gets its theme
 * parsed with fastjson and its resource parsed by ColumnEntityParser according to the item's
 * resource_type.
 */
package com.qualeno.follow.api;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.follow.model.ColumnEntity;
import com.qualeno.follow.model.ColumnEntityParser;
import com.qualeno.follow.model.ColumnListEntity;
import com.qualeno.follow.model.ThemeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColumnListParser implements BulletinParserResult {


    @Override
    public Object parse(String dataSrc) throws ParseException {
        ColumnListEntity entity = new ColumnListEntity();

        try {
            JSONObject object = new JSONObject(dataSrc);
            entity.next_cursor = object.optString("next_cursor");
            entity.followed_count = object.optInt("followed_count", 0);
            // The results list is set before any item is read, so it is never null, even when
            // items is missing.
            entity.setResults(new ArrayList<>());
            List<ColumnEntity> items = entity.getResults();

            JSONArray array = object.optJSONArray("items");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                JSONObject resource = item.optJSONObject("resource");
                // items without a resource are skipped
                if (resource != null) {
                    ColumnEntity entity1 = new ColumnEntity();
                    ThemeEntity themeEntity = JSON.parseObject(item.optString("theme"), ThemeEntity.class);
                    entity1.setTheme(themeEntity);
                    // The type is stored on the entity and is also passed to ColumnEntityParser to
                    // choose how the resource is read.
                    String type = item.optString("resource_type");
                    entity1.type = type;
                    entity1.setResource(ColumnEntityParser.parseEntity(type, resource.toString()));
                    items.add(entity1);
                }
            }
        } catch (JSONException e) {
            // A JSON error is only printed, so the returned entity keeps whatever was filled
            // before it, and callers get a partial list rather than a ParseException.
            e.printStackTrace();
        }
        return entity;
    }
}
