/*
 * Turns a router call into a start of the full-screen player screen, passing the "src" extra on as
 * "pay_url" together with "title".
 */
package com.qualeno.liveroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.liveroom.main.LiveFullScreenPlayerActivity;

public class FullScreenPlayerCallback implements RouterCallback {
    @Override
    public void run(RouterContext context) {
        Bundle bundle = context.getExtras();
        // Nothing starts when extras are missing or "src" is null or empty. A missing title is
        // sent as an empty string.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("src"))) {
            Intent intent = new Intent(context.getContext(), LiveFullScreenPlayerActivity.class);
            intent.putExtra("pay_url", bundle.getString("src"));
            intent.putExtra("title", bundle.getString("title", ""));
            context.getContext().startActivity(intent);
        }
    }
}
