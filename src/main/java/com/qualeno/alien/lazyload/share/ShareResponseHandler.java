/*
 * Router action that forwards an activity result to the Umeng share API after AppInitHelper.init()
 * has run. The Intent comes from the extras, and the request and result codes come from the router
 * params.
 */
package com.qualeno.alien.lazyload.share;

import android.content.Intent;
import android.os.Bundle;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.umeng.socialize.UMShareAPI;
import com.qualeno.helper.utils.AppInitHelper;

/**
 * umeng response
 */

public class ShareResponseHandler implements RouterCallback {

    @Override
    public void run(RouterContext context) {
        AppInitHelper.init();
        Bundle bundle = context.getExtras();
        Intent intent = bundle.getParcelable("intent");
        // Both codes arrive as strings; a missing or non-numeric value throws
        // NumberFormatException out of run.
        int requestCode = Integer.parseInt(context.getParams().get("requestCode"));
        int resultCode = Integer.parseInt(context.getParams().get("resultCode"));
        UMShareAPI.get(context.getContext()).onActivityResult(requestCode, resultCode, intent);
    }
}
