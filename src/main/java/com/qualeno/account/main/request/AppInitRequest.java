/*
 * Requests app initialization with a constant body holding the app_type and client_type values.
 * The reply is parsed into an AccountEntity, and caching is disabled for this request.
 */
package com.qualeno.account.main.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 应用初始化
 */
public class AppInitRequest extends BaseRequest<AccountEntity> {
    public AppInitRequest(RequestCallback<AccountEntity> callback) {
        super(callback);
        // Turning caching off here stops a stored result from standing in for a fresh init call.
        setCacheEnabled(false);
    }

    @Override
    public JSONObject getRequestBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("app_type", "wscn");
            json.put("client_type", "mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(AccountEntity.class);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/app/init";
    }
}
