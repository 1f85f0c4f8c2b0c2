/*
 * Event callback that forwards each named event and its bundle to a Facebook AppEventsLogger. The
 * logger is created lazily and shared statically; until the SDK is initialized and the Facebook
 * flag is on, events are dropped.
 */
package com.qualeno.news.analytics;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.event.EventCallback;
import com.qualeno.global.preferences.AppFlags;

public class FacebookAnalyticsTracker extends EventCallback {

    private static AppEventsLogger logger;

    @Override
    public void onEvent(String eventName, Bundle bundle) {
        AppEventsLogger logger = getLogger();
        if (logger != null) {
            logger.logEvent(eventName, bundle);
        }
    }

    private static AppEventsLogger getLogger(){
        if (logger == null && FacebookSdk.isInitialized() && AppFlags.isFacebookEnabled() ){
            // The logger is bound to whichever activity is on top when it is first created; later
            // calls reuse it.
            logger = AppEventsLogger.newLogger(ActivityStack.getInstance().getTopActivity());
        }
        return logger;
    }
}
