/*
 * Turns a theme-group JSON response into a ThemeGroupDetailEntity whose list flattens the group
 * into display rows. The rows come in order: the group summary, then for each collection its
 * subtitle, its summary and its themes. Header fields are copied first, and themeCount adds up the
 * themes across all collections. A JSON error stops parsing at that point, but the entity is still
 * returned with whatever rows were gathered.
 */
package com.qualeno.theme.parser;

import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.theme.entity.ThemeEntity;
import com.qualeno.theme.entity.ThemeGroupDetailEntity;
import com.qualeno.theme.entity.ThemeGroupSubTitleEntity;
import com.qualeno.theme.entity.ThemeGroupSummaryEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeGroupDetailParser implements BulletinParserResult {
    @Override
    public Object parse(String s) throws ParseException {
        return parseDetail(s);
    }

    public ThemeGroupDetailEntity parseDetail(String data) throws ParseException {
        ThemeGroupDetailEntity groupDetailEntity = new ThemeGroupDetailEntity();
        List<Parcelable> list = new ArrayList<>();
        try {
            JSONObject jsonobject = new JSONObject(data);
            readHeader(groupDetailEntity, jsonobject, list);
            // optString gives an empty string when the key is absent, and building a JSONArray
            // from that throws, so the result keeps only the header rows.
            String collectionItems = jsonobject.optString("collection_items");
            JSONArray array = new JSONArray(collectionItems);
            int themeCount = 0;
            for (int i = 0; i < array.length(); i++) {
                // A non-object element gives null here, and the optString call below then throws a
                // NullPointerException out of parseDetail.
                JSONObject obj = array.optJSONObject(i);
                String subTitle = obj.optString("title");
                // An empty subtitle or summary adds no row.
                if (!TextUtils.isEmpty(subTitle)) {
                    ThemeGroupSubTitleEntity entity = new ThemeGroupSubTitleEntity();
                    entity.subTitle = subTitle;
                    list.add(entity);
                }

                String summary = obj.optString("summary");
                if (!TextUtils.isEmpty(summary)) {
                    ThemeGroupSummaryEntity entity = new ThemeGroupSummaryEntity();
                    entity.summary = summary;
                    list.add(entity);
                }

                String themeItems = obj.optString("theme_items");
                List<ThemeEntity> themeEntities = JSON.parseArray(themeItems, ThemeEntity.class);
                // A null parse result adds no rows and leaves the count unchanged. Example:
                // collections with 3 and 4 themes give a themeCount of 7.
                if (themeEntities != null) {
                    themeCount += themeEntities.size();
                    list.addAll(themeEntities);
                }
            }
            // Set only when the loop completes, so a JSON error leaves the entity's default count
            // in place.
            groupDetailEntity.themeCount = themeCount;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Assigned outside the try, so a partial parse still exposes its rows.
        groupDetailEntity.list = list;
        return groupDetailEntity;
    }

    private void readHeader(ThemeGroupDetailEntity groupDetailEntity, JSONObject jsonobject, List<Parcelable> list) {
        // The header summary is stored on the entity and also becomes the first row.
        String summary = jsonobject.optString("summary", "");
        groupDetailEntity.summary = summary;
        if (!TextUtils.isEmpty(summary)) {
            ThemeGroupSummaryEntity entity = new ThemeGroupSummaryEntity();
            entity.summary = summary;
            list.add(entity);
        }
        groupDetailEntity.display_time = jsonobject.optLong("display_time");
        groupDetailEntity.imageUrl = jsonobject.optString("image_uri");
        groupDetailEntity.title = jsonobject.optString("title");
    }
}
