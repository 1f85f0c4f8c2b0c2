/*
 * Queries follow status for authors, sending the bundle's userId value unchanged as the ids query
 * parameter, with a batch time of 1000 and the base class's parser.
 */
package com.qualeno.global.request.social;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class FollowStateRequest extends ParamRequest<String> {
    private String userIds;

    public FollowStateRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback, bundle);
        setBatchLongTime(1000L);
        // A missing userId gives an empty ids parameter rather than none.
        userIds = bundle.getString("userId", "");

    }

    @Override
    public String getUrl() {
        return StringFormatUtils.format("%sudata/follow/author/status", new Object[]{"apiv1/"});
    }



    @Override
    public Map<String, String> getParams() {

        Map<String, String> map = new HashMap<>();
        map.put("ids", userIds);
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        // Delegates to the base parser, so the reply type is whatever ParamRequest supplies by
        // default.
        return super.getParser();
    }
}
