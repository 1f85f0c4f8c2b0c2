/*
 * Sends a new password as a JSON body to the password reset endpoint and parses the reply into a
 * plain Object. setNewPassword must be called before the request starts.
 */
package com.qualeno.account.main.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 修改密码
 */
public class ModifyPasswordRequest extends BaseRequest {

    private String newPassword;

    public ModifyPasswordRequest(RequestCallback callback) {
        super(callback);
    }

    @Override
    public JSONObject getRequestBody() {
        JSONObject json = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so an unset password produces an
            // empty body.
            json.put("new_password", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    @Override
    public BulletinParserResult getParser() {
        // The reply becomes an untyped Object, so callers get no model fields.
        return new JsonModelParser(Object.class);
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/user/info/reset/password";
    }
}
