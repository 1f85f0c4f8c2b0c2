/*
 * Handles taps on Umeng custom-action notifications. The message's custom JSON supplies a "uri"
 * and an optional "vip_uri"; the handler makes sure the main screen exists, reports the tap, and
 * routes to the link.
 */
package com.qualeno.alien.lazyload.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.qualeno.alien.R;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.alien.mainconfig.PushPvRequest;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class PushClickHandler extends UmengNotificationClickHandler {
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg.custom);
            String uri = jsonObject.optString("uri", "");
            String vipUri = jsonObject.optString("vip_uri", "");
            // When MainActivity is not in the stack, tab 0 is opened first so the routed page has
            // the main screen behind it.
            if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
                openMainTab(context, 0);
            }
            // The plain "uri" is reported as the push id even when "vip_uri" is what gets opened.
            trackOtherPush(uri);
            EventTracker.onEvent(context, "click notification");
            Bundle bundle = new Bundle();
            bundle.putString("source", "push");
            // A non-empty "vip_uri" takes precedence; otherwise "uri" is used, which may be empty.
            UrlRouter.open(TextUtils.isEmpty(vipUri) ? uri : vipUri, context, bundle);
        } catch (JSONException e) {
            // Unparseable custom JSON opens main tab 0, with no tracking or routing.
            openMainTab(context, 0);
            e.printStackTrace();
        }
    }

    private void trackOtherPush(String push_id) {
        String push_type = ResourceUtils.getString(R.string.push_other_type);
        PushPvRequest request = new PushPvRequest(null, push_type, push_id);
        request.execute();
    }

    private void openMainTab(Context context, int mainTab) {
        Bundle mainBundle = new Bundle();
        mainBundle.putInt("index", mainTab);
        ActivityNavigator.startActivity(context, MainActivity.class, mainBundle);
    }
}
