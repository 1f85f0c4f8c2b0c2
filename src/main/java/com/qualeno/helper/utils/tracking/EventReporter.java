package com.qualeno.helper.utils.tracking;

import com.qualeno.taotie.Taotie;
import com.qualeno.taotie.TaotieEventBuilder;

/**
 * Reports an event that a web page traced to the app's own statistics (Taotie), under the topic
 * the page names as its page.
 */
public class EventReporter {

    public static void report(String actionName, String topicName, TaotieEventBuilder builder) {
        Taotie.track(actionName, topicName, builder);
    }
}
