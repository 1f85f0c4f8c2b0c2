/*
 * Registers two wscn routes with Router: a fixed path for the custom channel screen, and a
 * morning-report path whose trailing :nid segment varies.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.newsmain.Main.NewsCustomActivity;
import com.qualeno.newsmain.Main.ui.MorningPostActivity;

public final class RouterInit_NewsMain {
    public static final void init() {
        /**
         * 自定义标签界面路由
         * */
        Router.map("wscn://qualeno.com/news/channel", NewsCustomActivity.class);
        //morning-realtime
        Router.map("wscn://qualeno.com/morning-report/:nid", MorningPostActivity.class);
    }
}
