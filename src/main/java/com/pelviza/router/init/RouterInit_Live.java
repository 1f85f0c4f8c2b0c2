/*
 * Registers one calendar overview url, with a :key{string} segment, for CalendarDetailActivity via
 * Router.map.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;

public final class RouterInit_Live {
    public static final void init() {
        Router.map("wscn://qualeno.com/calendar/:key{string}/overview", com.qualeno.live.Main.CalendarDetailActivity.class);
    }
}
