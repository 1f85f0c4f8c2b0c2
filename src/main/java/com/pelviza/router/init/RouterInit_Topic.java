/*
 * Registers one route, mapping the topics path with an :nid placeholder to TopicActivity.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.topic.main.TopicActivity;

public final class RouterInit_Topic {
    public static final void init() {
        Router.map("wscn://qualeno.com/topics/:nid", TopicActivity.class);
    }
}
