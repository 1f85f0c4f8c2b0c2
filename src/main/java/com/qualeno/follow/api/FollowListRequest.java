/*
 * Requests a page of the mixed followed-author feed, sending limit and cursor from the bundle plus
 * an ad flag. The reply is parsed into FollowListEntity by JsonModelParser.
 */
package com.qualeno.follow.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.follow.model.FollowListEntity;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class FollowListRequest extends ParamRequest<FollowListEntity> {

    private String cursor;
    private String limit;
    private boolean adEnabled;

    public FollowListRequest(ListResponseCallback<FollowListEntity> listResponseCallback, Bundle bundle) {
        super(listResponseCallback, bundle);
        this.cursor = bundle.getString("cursor");
        this.limit = bundle.getString("limit");
        // The ad flag is the inverse of StatusBarUtils.isAdDisabled and is read once at
        // construction, so a later change does not affect this request.
        adEnabled = !StatusBarUtils.isAdDisabled();
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", limit);
        map.put("cursor", cursor);
        // Sent as text, for example ad=false when ads are disabled.
        map.put("ad", String.valueOf(adEnabled));
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(FollowListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/udata/follow/author/mixed";
    }

}
