/*
 * Runs the two requests of an Alipay account authorization for a PayView: first fetch the auth
 * parameters, then bind the account with the code that the authorization returned.
 * AlipayParamsRequest sends the app type as a request parameter and parses the JSON into
 * AlipayAuthParamsEntity, while BindAlipayRequest posts the code in a JSON body. Each success
 * callback passes authType back to the view unchanged. The failure callbacks are empty, so the
 * view is called only on success.
 */
package com.qualeno.order.presenter;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.order.model.AlipayAuthParamsEntity;
import com.qualeno.order.view.PayView;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

import org.json.JSONObject;

public class PayActions {

    public static void fetchAlipayAuth(final PayView view, final String authType) {
        new AlipayParamsRequest(new RequestCallback<AlipayAuthParamsEntity>() {
            @Override
            public void onSuccess(AlipayAuthParamsEntity rawOutputse, boolean isCache) {
                view.onAuthSuccess(authType, rawOutputse.info_str);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        }).start();
    }

    public static void bindAlipayAccount(final PayView view, String code, final String authType) {
        Bundle params = new Bundle();
        params.putString("code", code);
        new BindAlipayRequest(new RequestCallback() {
            @Override
            public void onSuccess(Object rawOutputse, boolean isCache) {
                // The response is untyped here, so the view receives its toString text.
                view.onBindSuccess(authType, rawOutputse.toString());
            }

            @Override
            public void onFailure(int i, String s) {

            }
        }, params).start();
    }

    // The names the pocket presenter calls: fetch the auth params of a type, then bind with the
    // info the authorization returned.
    public static void pay(PayView view, String authType) {
        fetchAlipayAuth(view, authType);
    }

    public static void payWithExtra(PayView view, String info, String authType) {
        bindAlipayAccount(view, info, authType);
    }

    public static class AlipayParamsRequest extends ParamRequest {

        public AlipayParamsRequest(RequestCallback requestCallback) {
            super(requestCallback);
            // Set in the constructor so that every request carries it; the value depends on
            // whether StatusBarUtils reports the pro app.
            bundle.putString("app_type", StatusBarUtils.isProApp() ? "wscnpro" : "wscn");
        }

        @Override
        public BulletinParserResult getParser() {
            return new JsonModelParser<>(AlipayAuthParamsEntity.class);
        }

        @Override
        public String getUrl() {
            return "apiv1/store2/transfer/alipay_auth_params/get";
        }

        @Override
        public Map<String, String> getRequestParams() {
            // Sends the bundle's entries, app_type included, as request parameters.
            return getBundleParams();
        }
    }


    public static class BindAlipayRequest extends BaseRequest {
        public BindAlipayRequest(RequestCallback requestCallback, Bundle bundle) {
            super(requestCallback, bundle);
        }

        @Override
        public String getUrl() {
            return "apiv1/store2/transfer/alipay_auth_info/bind";
        }

        @Override
        public JSONObject getRequestBody() {
            JSONObject params = new JSONObject();
            try {
                // Only the code key goes into the body; if put throws, the error is printed and an
                // empty object is sent.
                params.put("code", bundle.get("code"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params;
        }
    }
}
