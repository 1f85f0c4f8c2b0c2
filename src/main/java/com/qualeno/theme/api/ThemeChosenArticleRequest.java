/*
 * Requests chosen theme articles and parses the JSON into ThemeChosenArticleListEntity. Its query
 * parameters come from the request's bundle through getBundleParams.
 */
package com.qualeno.theme.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.theme.entity.ThemeChosenArticleListEntity;

import java.util.Map;

public class ThemeChosenArticleRequest extends ParamRequest<ThemeChosenArticleListEntity> {
    @Override
    public Map<String, String> getRequestParams() {
        return getBundleParams();
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(ThemeChosenArticleListEntity.class);
    }

    public  ThemeChosenArticleRequest(){
        // Fills the inherited bundle with a page size of 20 and an empty cursor, so the request
        // works without arguments.
        bundle.putString("limit","20");
        bundle.putString("cursor","");
    }

    /**
     * Here the caller's bundle supplies every parameter, and no defaults are added.
     */
    public ThemeChosenArticleRequest(Bundle params) {
        super(params);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/content/themes/chosen/articles";
    }
}
