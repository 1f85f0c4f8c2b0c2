/*
 * Turns a theme feed JSON page into a ThemeDetailListEntity, using org.json for the envelope and
 * fastjson for each theme and resource. Each item becomes a ThemeDetailEntity whose resource class
 * is picked by ResourceParser from its resource_type; items without a resource object are skipped.
 * A JSONException is logged and rethrown as ParseException.
 */
package com.qualeno.theme.entity.detail;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ParseException;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.theme.entity.ThemeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeDetailListParser extends JsonModelParser {

    public ThemeDetailListParser() {
        super(ThemeDetailListEntity.class);
    }

    @Override
    public Object parse(String json) throws ParseException {
        ThemeDetailListEntity entity = new ThemeDetailListEntity();
        try {
            JSONObject root = new JSONObject(json);
            entity.next_cursor = root.optString("next_cursor");
            // Missing fields give an empty cursor string and a count of 0; a missing items array
            // leaves an empty result list.
            entity.followed_count = root.optInt("followed_count");
            entity.setResults(new ArrayList<ThemeDetailEntity>());
            List<ThemeDetailEntity> detailEntities = entity.getResults();
            JSONArray items = root.optJSONArray("items");
            if (items != null) {
                ThemeDetailEntity detailEntity;
                ResourceParser resourceParser = new ResourceParser();
                JSONObject item;
                JSONObject resource;
                for (int i = 0; i < items.length(); i++) {
                    item = items.optJSONObject(i);
                    resource = item.optJSONObject("resource");
                    if (resource == null) {
                        continue;
                    }
                    detailEntity = new ThemeDetailEntity();
                    // A missing resource_type becomes an empty string, which ResourceParser parses
                    // as an article.
                    detailEntity.resource_type = item.optString("resource_type");
                    if (item.has("theme")) {
                        // The theme is parsed only when the key exists; otherwise themeEntity
                        // stays null.
                        detailEntity.themeEntity = JSON.parseObject(item.optString("theme"), ThemeEntity.class);
                    }
                    detailEntity.setResource(resourceParser.parseResource(detailEntity.resource_type, resource.toString()));
                    detailEntities.add(detailEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ParseException(e.getMessage());
        }
        return entity;
    }

}
