/*
 * Sends a third-party binding to apiv1/user/signin/bind/thirdpart. The constructor copies five
 * strings from the Bundle that BindThirdPartyPresenter.bindAccount fills, and getRequestBody
 * renames them to the server's field names. The reply is parsed into AccountEntity. Unlike
 * BindThirdPartyRequest, each field is mapped by hand rather than through bundleToJson.
 */
package com.qualeno.account.sub.request;

import android.os.Bundle;

import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import com.pelviza.network.parser.BulletinParserResult;

import org.json.JSONObject;

public class ThirdPartyBindRequest extends BaseRequest {

    private String identify;
    private String password;
    private String token;
    private String adapterKey;
    private String openId;

    public ThirdPartyBindRequest(RequestCallback callback, Bundle bundle) {
        super(callback, bundle);
        // A missing key leaves its field null.
        this.identify = bundle.getString("identify");
        this.password = bundle.getString("password");
        this.token = bundle.getString("token");
        this.adapterKey = bundle.getString("adapterKey");
        this.openId = bundle.getString("openId");

    }

    @Override
    public JSONObject getRequestBody() {

        JSONObject json = new JSONObject();
        try {
            // identify goes out as signin_key, token as access_token, adapterKey as platform and
            // openId as open_id; org.json drops any key whose value is null.
            json.put("signin_key", identify);
            json.put("password", password);
            json.put("access_token", token);
            json.put("platform", adapterKey);
            json.put("open_id", openId);

        } catch (Exception exception) {
            // Any exception is caught and printed, and the partly filled body is still returned.
            exception.printStackTrace();
        }
        return json;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(AccountEntity.class);
    }

    @Override
    public String getApiPath() {
        return "apiv1/user/signin/bind/thirdpart";
    }
}
