/*
 * Fetches a config entry by a fixed key from the content config path and parses it into
 * ColumnHotThemeEntity. It takes no arguments and uses no constructor-provided callback.
 */
package com.qualeno.follow.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.follow.model.ColumnHotThemeEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class RecommendedColumnRequest extends ParamRequest<ColumnHotThemeEntity> {

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        map.put("key", "wscn:hot:column:themes");
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(ColumnHotThemeEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/content/config";
    }

}
