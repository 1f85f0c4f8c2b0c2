/*
 * Opens push links through PushProxyActivity, passing the link and push type in the bundle, and
 * reports the click to the server.
 */
package com.qualeno.alien.lazyload.push;

import android.content.Context;
import android.os.Bundle;

import com.qualeno.alien.Root.PushProxyActivity;
import com.qualeno.alien.mainconfig.PushPvRequest;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.AppInitHelper;

public class PushRouter {

    /**
     * AppInitHelper.prepare runs before the proxy activity starts. The click is reported for every
     * open, after the launch has been requested.
     */
    private static void startPushActivity(Context context, String url, String type, String push_id) {
        Bundle bundle = new Bundle();
        bundle.putString("uri", url);
        bundle.putString("type", type);
        AppInitHelper.init();
        ActivityNavigator.startActivity(context, PushProxyActivity.class, bundle);
        reportPushClick(push_id, type);
    }

    public static void openPushLink(Context context, String url, String type, String push_id) {
        startPushActivity(context, url, type, push_id);
    }

    /**
     * Same request form as the click handler's: null first, then type and id, so callers passing
     * (push_id, type) must keep that order.
     */
    private static void reportPushClick(String push_id, String push_type) {
        PushPvRequest request = new PushPvRequest(null, push_type, push_id);
        request.execute();
    }
}
