/*
 * Checks through apiv1/user/signin/third_party_is_banded whether a third-party identity is already
 * bound. The body is bundleToJson of the given Bundle, and the reply is parsed into AccountEntity.
 */
package com.qualeno.account.sub.request;

import android.os.Bundle;

import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import com.pelviza.network.parser.BulletinParserResult;

import org.json.JSONObject;

public class ThirdPartyBandedCheckRequest extends BaseRequest<AccountEntity> {


    public ThirdPartyBandedCheckRequest(RequestCallback<AccountEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }


    @Override
    public JSONObject getRequestBody() {
        // The Bundle's key names go out unchanged as JSON field names.
        return bundleToJson();
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(AccountEntity.class);
    }

    @Override
    public String getApiPath() {
        return "apiv1/user/signin/third_party_is_banded";
    }
}
