/*
 * Builds a ThemeDetailListEntity from a response body with org.json, handing each row's resource
 * object to the factory and its theme to fastjson. Rows are kept in array order.
 */
package com.qualeno.member.model.detail;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ParseException;
import com.qualeno.rpc.JsonModelParser;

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
    public Object parse(String s) throws ParseException {
        ThemeDetailListEntity themeListEntity = new ThemeDetailListEntity();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Missing fields become defaults: next_cursor an empty string, followed_count 0.
            themeListEntity.next_cursor = jsonObject.optString("next_cursor");
            themeListEntity.followed_count = jsonObject.optInt("followed_count");
            // The list is created even when items is absent, so callers get an empty list rather
            // than null.
            themeListEntity.setResults(new ArrayList<ThemeDetailEntity>());
            List<ThemeDetailEntity> resultList = themeListEntity.getResults();
            JSONArray jsonArray = jsonObject.optJSONArray("items");
            if (jsonArray != null) {
                ResourceEntityFactory factory = new ResourceEntityFactory();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject listObject = jsonArray.optJSONObject(i);
                    // Rows without a resource object are skipped, so the result can be shorter
                    // than the array.
                    JSONObject resourceObject = listObject.optJSONObject("resource");
                    if (resourceObject != null) {
                        ThemeDetailEntity themeDetailEntity = new ThemeDetailEntity();
                        // A missing resource_type reads as an empty string, which the factory
                        // parses as an article.
                        themeDetailEntity.resource_type = listObject.optString("resource_type");
                        themeDetailEntity.setResource(factory.parseResource(themeDetailEntity.resource_type, resourceObject.toString()));
                        resultList.add(themeDetailEntity);
                        // The theme stays null when the key is absent.
                        if (listObject.has("theme")) {
                            themeDetailEntity.themeEntity = JSON.parseObject(listObject.optString("theme"), ThemeEntity.class);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // A body that is not JSON reaches the caller as an error, not as a page with no list.
            throw new ParseException(e);
        }
        return themeListEntity;
    }
}
