/*
 * Handles a tap on a premium topic by opening its uri through UrlRouter and then logging a
 * tracking event with the topic title; a null topic does nothing.
 */
package com.qualeno.premium.sub.util;

import android.content.Context;

import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;

public class PremiumTopicClickHandler {

    public static void onTopicClick(PremiumTopicEntity topic, Context context) {
        if (topic != null) {
            UrlRouter.open(topic.uri, context);
            EventTracker.track(context, "worthy_features", "components", topic.title);
        }
    }

}
