/*
 * Posts third-party binding data to apiv1/user/signin/bind_third_party. The body is produced by
 * bundleToJson from the Bundle given to the constructor, and the reply is parsed into
 * BindAccountEntity.
 */
package com.qualeno.account.sub.request;

import android.os.Bundle;

import com.qualeno.account.main.entity.BindAccountEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import com.pelviza.network.parser.BulletinParserResult;

import org.json.JSONObject;

public class BindThirdPartyRequest extends BaseRequest<BindAccountEntity> {


    public BindThirdPartyRequest(RequestCallback<BindAccountEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public JSONObject getRequestBody() {
       // The Bundle's key names become the JSON field names, so callers must use the names the
       // server expects.
       return bundleToJson();
    }

    @Override
    public String getApiPath() {
        return "apiv1/user/signin/bind_third_party";
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(BindAccountEntity.class);
    }
}
