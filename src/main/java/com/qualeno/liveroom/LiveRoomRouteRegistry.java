/*
 * Binds three string keys to classes through ClassFactory, with one register call per key. The
 * keys stay exactly as written: one plain name, one with a wscn scheme and one bare host path.
 */
package com.qualeno.liveroom;

import com.qualeno.global.factory.ClassFactory;
import com.qualeno.liveroom.sub.NewsroomsFragment;
import com.qualeno.liveroom.sub.dialog.VideoPlayFullDialog;
import com.qualeno.liveroom.sub.dialog.VideoShareFullDialog;

public class LiveRoomRouteRegistry {

    public static void registerRoutes(){
        ClassFactory.register("FRAGMENT_VIDEO_DIALOG", VideoPlayFullDialog.class);
        ClassFactory.register("wscn://qualeno.com/video/share/full/dialog", VideoShareFullDialog.class);
        ClassFactory.register("qualeno.com/newsrooms", NewsroomsFragment.class);
    }
}
