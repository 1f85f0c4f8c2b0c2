/*
 * Registers video and live-room urls with Router.map: one goes to a FullScreenPlayerCallback
 * instance and four, each with a :nid segment, go to Activity classes.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.liveroom.FullScreenPlayerCallback;

public final class RouterInit_LiveRoom {
    public static final void init() {
        Router.map("wscn://qualeno.com/video/dialog", new FullScreenPlayerCallback());
        // The only https url here; the rest use the wscn scheme.
        Router.map("https://qualeno.com/shortvideos/:nid", com.qualeno.liveroom.main.ShortNewsRoomActivity.class);
        Router.map("wscn://qualeno.com/video/group/:nid", com.qualeno.liveroom.main.VideoGroupActivity.class);
        Router.map("wscn://qualeno.com/newsrooms/:nid", com.qualeno.liveroom.main.LiveRoomProxyActivity.class);
        Router.map("wscn://qualeno.com/liveroom/:nid", com.qualeno.liveroom.livetext.activity.LiveTextActivity.class);
    }
}
