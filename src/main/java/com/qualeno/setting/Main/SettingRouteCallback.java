/*
 * Opens the feedback page whenever the router runs this callback; the routing context is not read.
 */
package com.qualeno.setting.Main;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.setting.util.FeedbackManager;

public class SettingRouteCallback implements RouterCallback {

    @Override
    public void run(RouterContext context) {
        FeedbackManager.openFeedback();
    }

}
