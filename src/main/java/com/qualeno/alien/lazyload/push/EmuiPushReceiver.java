/*
 * Receives Huawei push callbacks. It keeps the latest token in a static field for getToken and
 * opens the link carried by a tapped notification through PushRouter. The message and state
 * overrides only log and call the superclass.
 */
package com.qualeno.alien.lazyload.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.qualeno.alien.R;
import com.qualeno.helper.utils.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmuiPushReceiver extends PushReceiver {

    /**
     * Static, so shared across instances; null until a token callback arrives, and again once the
     * token is deleted.
     */
    private static String token;

    public static String getToken() {
        return token;
    }

    /**
     * Package-private, so only classes in this package can reset the token.
     */
    static void clearToken() {
        token = null;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Log.i("EmuiPushReceiver", "onEvent:"+event);
        try {
            // pushMsg must be a JSON array whose first object holds "uri" and optionally
            // "vip_uri". An empty or malformed message throws, and the exception is caught below.
            String msg = extras.getString("pushMsg", "");
            JSONObject json = new JSONArray(msg).optJSONObject(0);
            String uri = json.optString("uri");
            String vipUri = json.optString("vip_uri");

            String type = ResourceUtils.getString(R.string.push_huawei_type);
            // A non-empty vip_uri is opened instead of uri, while uri is still passed as the last
            // argument.
            PushRouter.openPushLink(context,!TextUtils.isEmpty(vipUri)?vipUri:uri,type,uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // Both onToken overloads store the token the same way.
        super.onToken(context, token, extras);
        Log.i("EmuiPushReceiver",token);
        EmuiPushReceiver.token = token;
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        Log.i("EmuiPushReceiver",  "onPushMsgWithReturn");
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        super.onPushMsg(context, msg, token);
        Log.i("EmuiPushReceiver",  "onPushMsg");
    }

    @Override
    public void onPushState(Context context, boolean state) {
        super.onPushState(context, state);
        Log.i("EmuiPushReceiver",  "onPushState");
    }

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        Log.i("EmuiPushReceiver",  token);
        EmuiPushReceiver.token = token;
    }
}
