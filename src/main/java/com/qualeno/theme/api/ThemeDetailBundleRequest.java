/*
 * Loads the contents of one theme group. groupId from the bundle goes into the URL path, while
 * limit and cursor go into the query along with three accepted content kinds.
 * ThemeDetailListParser builds the ThemeDetailListEntity.
 */
package com.qualeno.theme.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.entity.detail.ThemeDetailListEntity;
import com.qualeno.theme.entity.detail.ThemeDetailListParser;

import java.util.HashMap;
import java.util.Map;

public class ThemeDetailBundleRequest extends ParamRequest<ThemeDetailListEntity> {

    private String groupId;
    private String cursor;
    private String limit;

    public ThemeDetailBundleRequest(RequestCallback<ThemeDetailListEntity> adapter,Bundle params){
        super(adapter,params);
        // Without a groupId the path ends in group "1"; cursor defaults to empty and limit to
        // "20".
        this.groupId = params.getString("groupId","1");
        this.cursor = params.getString("cursor","");
        this.limit = params.getString("limit","20");
    }

    @Override
    public String getRequestUrl() {
        // Example: groupId "7" gives "apiv1/themes/group/contents/7".
        return "apiv1/themes/group/contents/" + this.groupId;
    }
    @Override
    public Map<String, String> getRequestParams() {
        Map<String,String> map = new HashMap<>();
        map.put("limit",this.limit);
        map.put("cursor",this.cursor);
        map.put("accept","article,live,vip-live");
        return map;
    }
    @Override
    public BulletinParserResult getParser() {
        return new ThemeDetailListParser();
    }
}
