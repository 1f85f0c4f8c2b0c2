/*
 * Queries apiv1/content/myfollowed/themes/updatetip and parses the reply into UnreadCountEntity.
 * All query parameters come straight from the caller's Bundle through getBundleParams. The
 * constructor takes a raw RequestCallback, so the compiler does not check that the callback
 * expects UnreadCountEntity.
 */
package com.qualeno.newsmain.Sub.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsmain.Sub.model.UnreadCountEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class FollowedThemeUpdateTipRequest extends ParamRequest<UnreadCountEntity> {

    public FollowedThemeUpdateTipRequest(RequestCallback requestCallback, Bundle bundle) {
        super(requestCallback, bundle);
    }

    @Override
    public Map<String, String> getParams() {
        return getBundleParams();
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(UnreadCountEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/content/myfollowed/themes/updatetip";
    }
}
