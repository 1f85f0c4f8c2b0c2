/*
 * Every open path builds an explicit Intent, copies the bundle's extras into it and starts it from
 * the given context. The WebUrlType overloads also store the url type as an ordinal extra through
 * IntentEnumUtil, which can be read back with fromIntent.
 */
package com.qualeno.weex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualeno.weex.constant.WebUrlType;
import com.qualeno.weex.ui.web.WeexIFastWebViewActivity;

/**
 * Opens the fund screens: an iFast page in WeexIFastWebViewActivity, or an activity with extras.
 */
public class Navigator {
    public static void open(Context context, WebUrlType urlType) {
        // Passes an empty bundle, so the url type is the only extra sent.
        open(context, urlType, new Bundle());
    }

    public static void open(Context context, WebUrlType urlType, Bundle bundle) {
        Intent intent = new Intent(context, WeexIFastWebViewActivity.class);
        intent.putExtras(bundle);
        // Written after the bundle's extras, so it overrides any bundle entry stored under
        // WebUrlType's class name.
        IntentEnumUtil.ofType(WebUrlType.class).toIntent(urlType, intent);
        context.startActivity(intent);
    }

    public static void open(Context context, Class<? extends Activity> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
