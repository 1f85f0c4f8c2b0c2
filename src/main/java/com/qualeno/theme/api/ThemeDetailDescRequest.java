/*
 * Fetches the description of one theme and parses the JSON into ThemeDetailDescEntity. The theme
 * id is taken from the bundle's "nid" key and placed in the URL path.
 */
package com.qualeno.theme.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.entity.ThemeDetailDescEntity;

public class ThemeDetailDescRequest  extends ParamRequest<ThemeDetailDescEntity> {

    private String nid;

    /**
     * 根据主题ID显示主题信息
     */
    public ThemeDetailDescRequest(RequestCallback<ThemeDetailDescEntity> callback, Bundle params) {
        super(callback,params);
        this.nid = params.getString("nid");
    }

    @Override
    public String getRequestUrl() {
        // No default is given, so a missing "nid" is concatenated as the text "null".
        return "apiv1/content/themes/"+ this.nid;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(ThemeDetailDescEntity.class);
    }
}
