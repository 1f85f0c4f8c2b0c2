/*
 * Fetches recommended collections and parses the JSON into ThemeGroupListEntity. The page size and
 * category are written straight into the URL query, since getRequestParams is not overridden here.
 */
package com.qualeno.theme.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.theme.entity.ThemeGroupListEntity;

/**
 * 阅读 推荐合辑
 */

public class ThemeGroupListRequest extends ParamRequest<ThemeGroupListEntity> {

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(ThemeGroupListEntity.class);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/content/themes/chosen_collection?limit=10&category=normal";
    }
}
