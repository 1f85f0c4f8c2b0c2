/*
 * Parses a JSON array of theme categories into one flat display list. Each category adds its
 * themes, tagged with the category key and a display name, and then a list-footer entity if it has
 * five or more themes. Display names come from a key-to-name map built in the constructor from the
 * level2 entries of the channel entity. An unknown key gets an empty name, and parseObject just
 * delegates to parse.
 */
package com.qualeno.theme.parser;

import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.theme.entity.ThemeChannelEntity;
import com.qualeno.theme.entity.ThemeChannelOuterEntity;
import com.qualeno.theme.entity.ThemeContentEntity;
import com.qualeno.theme.entity.ThemeContentListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeListParser implements BulletinParserResult {

    /**
     * Filled once in the constructor, and a later duplicate key overwrites the earlier name.
     */
    Map<String, String> channelNames = new HashMap<>();


    public Object parseObject(String s) throws ParseException {
        return parse(s);
    }

    public ThemeListParser(ThemeChannelOuterEntity themeChannelOuterEntity) {
        if (themeChannelOuterEntity != null && themeChannelOuterEntity.level2 != null) {
            for (ThemeChannelEntity themeChannelEntity : themeChannelOuterEntity.level2) {
                channelNames.put(themeChannelEntity.key, themeChannelEntity.display_name);
            }
        }
    }

    public ArrayList<Parcelable> parse(String responseString) throws ParseException {

        ArrayList<Parcelable> list = new ArrayList<>();

        try {
            JSONArray array = new JSONArray(responseString);
            appendThemes(list, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    private void appendThemes(ArrayList<Parcelable> list, JSONArray themes) throws JSONException {
        for (int i = 0; i < themes.length(); i++) {
            JSONObject object = themes.optJSONObject(i);
            // getString throws when themes is missing, which ends the whole parse at this
            // category.
            List<ThemeContentEntity> themeContentEntities = JSON.parseArray(object.getString("themes"), ThemeContentEntity.class);

            String categoryName = "";

            String category = object.optString("category");
            // An absent category gives an empty string, and the JSONObject constructor then
            // throws.
            JSONObject categoryObj = new JSONObject(category);
            String categoryKey = categoryObj.optString("key");

            // An unknown key leaves categoryName as the empty string rather than null.
            if (channelNames.containsKey(categoryKey)) {
                categoryName = channelNames.get(categoryKey);
            }

            if (themeContentEntities != null) {
                for (ThemeContentEntity entity : themeContentEntities) {
                    entity.categoryName = categoryName;
                    entity.categoryKey = categoryKey;
                }

                list.addAll(themeContentEntities);
            }

            // Example: 5 themes add 5 entries and then a footer carrying next_cursor, while 4
            // themes add no footer.
            if (themeContentEntities != null && themeContentEntities.size() >= 5) {
                ThemeContentListEntity entity = new ThemeContentListEntity();
                entity.categoryKey = categoryKey;
                entity.categoryName = categoryName;
                entity.next_cursor = object.optString("next_cursor");
                list.add(entity);
            }

        }
    }
}
