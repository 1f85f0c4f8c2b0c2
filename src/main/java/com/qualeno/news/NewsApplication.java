/*
 * Sets up the application at start-up. After the parent's onCreate, it installs the pay and auth
 * bridge factories into their singletons. Then, only when AppPreferences allows it, it sets up the
 * Facebook SDK and routes dispatched events to the Facebook tracker.
 */
package com.qualeno.news;

import com.facebook.FacebookSdk;
import com.qualeno.baseorder.PayManager;
import com.qualeno.baseorder.auth.AuthManager;
import com.qualeno.defaultpaybridge.PayBridgeFactory;
import com.qualeno.defaultpaybridge.auth.AliPayAuthBridgeFactory;
import com.qualeno.global.event.EventDispatcher;
import com.qualeno.global.preferences.AppPreferences;
import com.qualeno.news.analytics.FacebookAnalyticsTracker;
import com.qualeno.news.tinker.application.WallApplication;

public class NewsApplication extends WallApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        PayManager.getInstance().setFactory(new PayBridgeFactory());
        AuthManager.getInstance().setFactory(new AliPayAuthBridgeFactory());
        // When this is disabled, neither the SDK nor the event callback is set up here.
        if (AppPreferences.isEnabled()) {
            FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
            FacebookSdk.sdkInitialize(getApplicationContext());
            EventDispatcher.getInstance().setCallback(new FacebookAnalyticsTracker());
        }
    }
}
