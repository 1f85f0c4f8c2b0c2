/*
 * Parses a JSON page of themes, wrapping each theme in a new column and copying the page cursor;
 * any runtime failure is reported as ParseException.
 */
package com.qualeno.follow.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.network.parser.BulletinParserResult;
import com.pelviza.network.ParseException;
import com.qualeno.follow.model.ColumnEntity;
import com.qualeno.follow.model.ColumnListEntity;
import com.qualeno.follow.model.ThemeEntity;

import java.util.ArrayList;

/**
 * A page of followed themes ({next_cursor, items: [theme]}) as a column list, one column a theme.
 */
public class FollowedThemesParser implements BulletinParserResult {

    public FollowedThemesParser(Class<ColumnListEntity> cls) {
    }

    @Override
    public Object parse(String data) throws ParseException {
        try {
            JSONObject object = JSON.parseObject(data);
            ColumnListEntity list = new ColumnListEntity();
            list.next_cursor = object.getString("next_cursor");
            list.setResults(new ArrayList<>());
            JSONArray items = object.getJSONArray("items");
            // A missing items array gives an empty result list rather than an error, e.g.
            // {"next_cursor":"x"} yields zero columns with cursor x.
            for (int i = 0; items != null && i < items.size(); i++) {
                ColumnEntity column = new ColumnEntity();
                // getObject maps the element onto ThemeEntity; an element that cannot be mapped
                // throws a runtime error, caught below.
                column.setTheme(items.getObject(i, ThemeEntity.class));
                list.getResults().add(column);
            }
            return list;
        } catch (RuntimeException e) {
            throw new ParseException(e);
        }
    }
}
