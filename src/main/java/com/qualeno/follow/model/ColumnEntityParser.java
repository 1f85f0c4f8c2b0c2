/*
 * Turns a JSON string into one of three Parcelable column entity classes using fastjson, choosing
 * the class from a type string.
 */
package com.qualeno.follow.model;

import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class ColumnEntityParser {

    public static Parcelable parseEntity(String type, String data) {
        return JSON.parseObject(data, ColumnEntityParser.entityClassForType(type));
    }

    public static Class<? extends Parcelable> entityClassForType(String type) {
        if (TextUtils.equals("live", type)) {
            return ColumnLiveEntity.class;
        } else if (TextUtils.equals("hotthemes", type)) {
            return ColumnHotThemeEntity.class;
        } else {
            // Any type other than "live" or "hotthemes" falls back to the article entity, and that
            // includes null and the empty string.
            return ColumnArticleEntity.class;
        }
    }

}
