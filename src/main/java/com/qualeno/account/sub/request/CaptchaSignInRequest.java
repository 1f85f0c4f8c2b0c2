/*
 * Builds the captcha sign-in request for apiv1/user/signin/captcha. The constructor copies the
 * user name, password and type from the Bundle, and getRequestBody maps them to signin_key,
 * signin_value and type alongside fixed flags. The reply is parsed into AccountEntity.
 */
package com.qualeno.account.sub.request;

import android.os.Bundle;

import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import com.pelviza.network.parser.BulletinParserResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaSignInRequest extends BaseRequest<AccountEntity> {

    private String userName;
    private String password;
    private String type;

    public CaptchaSignInRequest(RequestCallback<AccountEntity> callback, Bundle bundle) {
        super(callback, bundle);
        // A missing user name or password defaults to "", but type has no default and may be null.
        userName = bundle.getString("userName", "");
        password = bundle.getString("password", "");
        type = bundle.getString("type");
    }

    @Override
    public JSONObject getRequestBody() {

        JSONObject json = new JSONObject();

        try {

            json.put("signin_key", userName);

            json.put("signin_value", password);

            json.put("app_type", "wscn");

            // refresh_token and create_if_no_exist go out as JSON booleans, not strings.
            json.put("refresh_token", true);

            // With org.json, putting a null value removes the key, so a missing type leaves the
            // field out of the body.
            json.put("type", type);

            json.put("create_if_no_exist", true);

        } catch (JSONException e) {
            // On failure the body is returned with the fields put so far.
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(AccountEntity.class);
    }

    @Override
    public String getApiPath() {
        return "apiv1/user/signin/captcha";
    }

}
