package com.qualeno.account.main.task;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONObject;

/**
 * Signs in with a bound third-party account (open_id, access_token, platform): the user it is
 * bound to, with a new token.
 */
public class BindAccountTask extends BaseRequest<AccountEntity> {

    public BindAccountTask(RequestCallback<AccountEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public JSONObject getRequestBody() {
        return bundleToJson();
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(AccountEntity.class);
    }

    @Override
    public String getApiPath() {
        return "apiv1/user/signin/third_party";
    }
}
