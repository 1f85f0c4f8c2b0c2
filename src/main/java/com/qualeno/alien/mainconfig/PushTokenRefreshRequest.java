/*
 * Sends the device's push token to the token refresh endpoint without toasts. The token, type,
 * device id and open-app flag are copied from a Bundle in the constructor. The notification
 * status, device tag and push toggles come from PushHelper and UserSettings. Those are read only
 * when getJsonParams builds the body.
 */
package com.qualeno.alien.mainconfig;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeno.global.preferences.PushHelper;
import com.qualeno.global.preferences.UserSettings;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushTokenRefreshRequest extends BaseRequest<String> {

    String type;
    String token;
    String deviceId;
    boolean openApp;

    public PushTokenRefreshRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback);
        setShowToast(false);
        // Missing keys default to "" or false. This means device_token, device_type and
        // is_open_app are always in the body, though possibly empty.
        token = bundle.getString("token", "");
        type = bundle.getString("type", "");
        deviceId = bundle.getString("device_id", "");
        openApp = bundle.getBoolean("isOpenApp", false);
    }

    @Override
    public String getUrl() {
        // Joins the two parts into "apiv1/push/token/refresh".
        return TextUtils.concat("apiv1/", "push/token/refresh").toString();
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_token", token);
            jsonObject.put("device_type", type);
            // device_id is left out entirely when empty, rather than sent as a blank value.
            if (!TextUtils.isEmpty(deviceId))
                jsonObject.put("device_id", deviceId);
            jsonObject.put("is_open_app", openApp);
            jsonObject.put("app_type", "wscn");
            String sysNotification = PushHelper.getNotificationStatus();
            if (!TextUtils.isEmpty(sysNotification))
                jsonObject.put("sys_notification", sysNotification);
            if (UserSettings.isDeviceTagEnabled()) {
                String deviceTag = UserSettings.getDeviceTag();
                if (!TextUtils.isEmpty(deviceTag)) {
                    // The single tag is serialized by fastjson as a one-element JSON array and
                    // parsed back into a JSONArray. A tag t becomes ["t"].
                    jsonObject.put("tags", new JSONArray(JSON.toJSONString(new String[]{deviceTag})));
                }
            }
            // Each enabled toggle adds its type name. For example, theme and market on with
            // premium off gives "wscn_theme,wscn_market,". split drops the trailing empty string,
            // which leaves two types. With every toggle off the string is empty and the key is
            // omitted.
            String customTypes = (UserSettings.isThemePushEnabled() ? "wscn_theme," : "") +
                    (UserSettings.isMarketPushEnabled() ? "wscn_market," : "") +
                    (UserSettings.isPremiumTopicPushEnabled() ? "wscn_premium_topic" : "");
            if (!TextUtils.isEmpty(customTypes))
                jsonObject.put("custom_push_types", new JSONArray(JSON.toJSONString(customTypes.split(","))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public int getTabType() {
        return 1;
    }
}
