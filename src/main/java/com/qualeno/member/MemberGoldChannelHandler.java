/*
 * Opens MemberGroupActivity for the gold channel, passing the router extras and params together in
 * one Bundle.
 */
package com.qualeno.member;

import android.os.Bundle;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.member.activity.MemberGroupActivity;

import java.util.Map;

public class MemberGoldChannelHandler implements RouterCallback {
    @Override
    public void run(RouterContext routerContext) {
        Bundle bundle = routerContext.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Params are written over extras that have the same key; a null extras Bundle is replaced
        // by a new one first.
        for (Map.Entry<String, String> entry : routerContext.getParams().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        //to Gold
        bundle.putString("vip_type", "gold");
        // vip_type is set after the merge, so it is gold even when a param named vip_type came in.
        ActivityNavigator.startActivityFromContext(routerContext.getContext(), MemberGroupActivity.class, bundle);
    }
}
