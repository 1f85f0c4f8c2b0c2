/*
 * Registers one wscn url with a :nid segment for EntryDetailActivity via Router.map.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;

public final class RouterInit_Entry {
    public static final void init() {
        Router.map("wscn://qualeno.com/baike/entries/:nid", com.qualeno.news.entry.ui.EntryDetailActivity.class);
    }
}
