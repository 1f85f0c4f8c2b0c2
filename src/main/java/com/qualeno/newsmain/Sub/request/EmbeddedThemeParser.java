/*
 * Turns the embedded-theme response into a SparseArray of two feed entries. Recommended themes
 * become a "hot-themes" NewsEntity holding a ResourceThemeListEntity, stored under key 14.
 * Recommended columns become a "wits-home-users" NewsEntity holding a ResourceWitsEntity of
 * UserEntity rows, stored under key 4. Callers read the entries by those two keys, so changing a
 * key here must be matched where the array is read.
 */
package com.qualeno.newsmain.Sub.request;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.parser.BulletinParserResult;
import com.pelviza.a.ResponseParseException;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceThemeListEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceWitsEntity;
import com.qualeno.newsmain.Sub.model.news.child.ThemeEntity;
import com.qualeno.newsmain.Sub.model.news.child.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmbeddedThemeParser implements BulletinParserResult {
    @Override
    public Object parse(String content) throws ResponseParseException {
        // This array is returned even when parsing fails. Invalid JSON throws JSONException from
        // the JSONObject constructor before any put, so the caller gets an empty array rather than
        // an exception.
        SparseArray<NewsEntity> dataArray = new SparseArray<>();
        try {
            NewsEntity themesEntity = new NewsEntity();
            JSONObject dataJson = new JSONObject(content);
            // If either array is missing, optJSONArray returns null and the matching loop adds no
            // items.
            JSONArray themes = dataJson.optJSONArray("recommend_themes");
            ResourceThemeListEntity themeListEntity = new ResourceThemeListEntity();
            // setAddAll(true) and the fixed slot title are set on every parse and are never read
            // from the response.
            themeListEntity.setAddAll(true);
            themeListEntity.slot_title = "你可能感兴趣";
            themeListEntity.items = new ArrayList<>();
            for (int i = 0; themes != null && i < themes.length(); i++) {
                // Each theme element is read as a string and bound to ThemeEntity by fastjson
                // field mapping. The columns below are instead copied field by field.
                ThemeEntity theme = JSON.parseObject(themes.optString(i), ThemeEntity.class);
                themeListEntity.items.add(theme);
            }
            themesEntity.resource_type = "hot-themes";
            themesEntity.setResource(themeListEntity);
            // The themes entry is stored even when "recommend_themes" is missing or empty; its
            // items list is then empty.
            dataArray.put(14, themesEntity);

            ResourceWitsEntity witsEntity = new ResourceWitsEntity();
            witsEntity.see_more_uri = "newsapp://news.example/column/list";
            witsEntity.users = new ArrayList<>();
            JSONArray columns = dataJson.optJSONArray("recommend_columns");
            for (int i = 0; columns != null && i < columns.length(); i++) {
                JSONObject columnObj = columns.optJSONObject(i);
                UserEntity userEntity = new UserEntity();
                // optString and optBoolean give "" and false for missing fields, so a column
                // without "is_followed" counts as not followed.
                userEntity.avatar = columnObj.optString("image_uri");
                userEntity.username = columnObj.optString("title");
                userEntity.isFollow = columnObj.optBoolean("is_followed");
                userEntity.id = columnObj.optString("id");
                userEntity.uri = columnObj.optString("uri");
                witsEntity.users.add(userEntity);
            }
            // Boolean.compare orders false before true, so unfollowed columns come first and
            // followed ones last. Collections.sort is stable, so each group keeps the server's
            // order. Example: [A followed, B not, C not] becomes [B, C, A].
            Collections.sort(witsEntity.users, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByFollow((UserEntity) o1, (UserEntity) o2);
                }

                public int compareByFollow(UserEntity u1, UserEntity u2) {
                    return Boolean.compare(u1.isFollow, u2.isFollow);
                }
            });

            NewsEntity userNews = new NewsEntity();
            userNews.resource_type = "wits-home-users";
            userNews.setResource(witsEntity);
            dataArray.put(4, userNews);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return dataArray;
    }
}
