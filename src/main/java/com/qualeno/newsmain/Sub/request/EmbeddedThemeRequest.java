/*
 * Asks the recommend embedded-theme endpoint for recommended themes and recommended columns in one
 * call, with limit 10. It hands the reply to EmbeddedThemeParser, whose SparseArray of NewsEntity
 * entries is the result type.
 */
package com.qualeno.newsmain.Sub.request;

import android.util.SparseArray;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class EmbeddedThemeRequest extends ParamRequest<SparseArray<NewsEntity>> {
    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // Both type names go in a single comma-joined value, and the parser reads arrays under the
        // same two names.
        map.put("type","recommend_themes,recommend_columns");
        map.put("limit", String.valueOf(10));
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new EmbeddedThemeParser();
    }

    @Override
    public String getUrl() {
        return "apiv1/recommend/embedded-theme";
    }
}
