/*
 * Turns an OAuth result bundle into a bind request. The constructor maps the SHARE_MEDIA name to a
 * server key and rewrites the bundle's platform entry. getRequestBody then copies every bundle
 * entry and sets platform to that key last.
 */
package com.qualeno.account.main.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 第三方账号关联
 */

public class ThirdPartyBindRequest extends BaseRequest {
    /**
     * Stays "" for an unrecognized platform name, and "" is then sent as platform.
     */
    private String platformKey = "";

    public ThirdPartyBindRequest(RequestCallback callback, Bundle bundle) {
        super(callback, bundle);

        String platform = bundle.getString("platform");
        // In the Weibo case the bundle keeps "SINA", but getRequestBody replaces it with
        // platformKey.
        if (TextUtils.equals(platform, SHARE_MEDIA.SINA.name())) {
            platformKey = "weibo";
        } else if (TextUtils.equals(platform, SHARE_MEDIA.QQ.name())) {
            // putString changes the bundle passed in, so the caller's object is modified as well.
            bundle.putString("platform", "tencent");
            platformKey = "tencent";
        } else if (TextUtils.equals(platform, SHARE_MEDIA.WEIXIN.name())) {
            bundle.putString("platform", "wechat");
            // Only the WeChat case adds from="weixin".
            bundle.putString("from", "weixin");
            platformKey = "wechat";
        }
    }

    @Override
    public JSONObject getRequestBody() {
        JSONObject object = new JSONObject();
        try {
            for (String key : bundle.keySet()) {
                try {
                    // A key that fails to copy is skipped, and the remaining entries are still
                    // copied.
                    object.put(key, bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Written after the copy so the body carries the mapped key, for example "weibo"
            // instead of the bundle's "SINA".
            object.put("platform", platformKey);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return object;
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/user/info/bind/thirdparty";
    }
}
