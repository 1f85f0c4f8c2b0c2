/*
 * Signs in with a username and password. Both values, from the bundle or the setters, go into a
 * JSON body with a fixed app_type and refresh_token set to true, and the reply is parsed into an
 * AccountEntity.
 */
package com.qualeno.account.main.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 密码登陆
 */
public class PasswordSigninRequest extends BaseRequest<AccountEntity> {
    private String userName;
    private String password;

    public PasswordSigninRequest(RequestCallback<AccountEntity> callback, Bundle bundle) {
        super(callback, bundle);
        // Missing keys default to "", so the body always carries both signin_key and signin_value.
        userName = bundle.getString("userName","");
        password = bundle.getString("password","");
    }

    @Override
    public JSONObject getRequestBody() {
        JSONObject json = new JSONObject();
        try {
            // Both values are read when the body is built, so setter calls made after construction
            // replace the bundle values.
            json.put("signin_key", userName);
            json.put("signin_value", password);
            json.put("app_type", "wscn");
            // refresh_token is sent as a JSON boolean, not as a string.
            json.put("refresh_token",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(AccountEntity.class);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/user/signin/password";
    }
}
