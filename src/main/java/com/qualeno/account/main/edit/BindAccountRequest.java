/*
 * Builds the request that binds a mobile account using the token held in a ShanYanResultEntity.
 * The request posts a JSON body to a fixed relative path, and the reply is parsed into a
 * BindAccountEntity for the callback given at construction.
 */
package com.qualeno.account.main.edit;

import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.account.R;
import com.qualeno.account.main.entity.BindAccountEntity;
import com.qualeno.account.main.entity.ShanYanResultEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountRequest extends BaseRequest<BindAccountEntity> {

    private ShanYanResultEntity shanYanResult;
    /**
     * Sent unchanged as "force_bind", so the caller decides per request whether the bind is
     * forced.
     */
    private boolean forceBind;


    public BindAccountRequest(RequestCallback<BindAccountEntity> callback, ShanYanResultEntity shan, boolean bind) {
        super(callback);
        shanYanResult = shan;
        forceBind = bind;
    }

    @Override
    public JSONObject getRequestBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            String from = ResourceUtils.getString(R.string.login_from);
            // Falls back to "default" when the login_from string resource is empty.
            jsonObject.put("from", TextUtils.isEmpty(from) ? "default" : from);
            jsonObject.put("bind_type", "mobile");
            jsonObject.put("force_bind", forceBind);
            jsonObject.put("app_type", "wscn");
            // shanYanResult must be non-null, because the catch below only handles JSONException
            // and not a NullPointerException.
            jsonObject.put("access_token", shanYanResult.token);

        } catch (JSONException e) {
            // On a JSONException, the partly filled object is still returned and sent.
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(BindAccountEntity.class);
    }


    @Override
    public String getUrl() {
        return "apiv1/user/info/bind/alipns";
    }
}
