/*
 * Root activity entry point that installs the same pay and auth bridge factories as the
 * application class during onInit, then signals readiness.
 */
package com.qualeno.news;

import com.qualeno.alien.Root.RootActivity;
import com.qualeno.baseorder.PayManager;
import com.qualeno.baseorder.auth.AuthManager;
import com.qualeno.defaultpaybridge.PayBridgeFactory;
import com.qualeno.defaultpaybridge.auth.AliPayAuthBridgeFactory;
import com.qualeno.taotie.callback.LifecycleCallback;

public class ProxyMainActivity extends RootActivity implements LifecycleCallback {
    @Override
    protected void onInit() {
        PayManager.getInstance().setFactory(new PayBridgeFactory());
        AuthManager.getInstance().setFactory(new AliPayAuthBridgeFactory());
        // Called last so both factories are set before onReady proceeds.
        onReady();
    }

}
