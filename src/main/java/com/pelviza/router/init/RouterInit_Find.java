/*
 * Registers four wscn urls, each bound by Router.map to an Activity class: push history, system
 * messages, reading history and purchases.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.find.Main.HistoryPushActivity;
import com.qualeno.find.Main.NewsHistoryActivity;
import com.qualeno.find.Main.SystemMsgsActivity;
import com.qualeno.find.Main.UserPurchasedActivity;

public final class RouterInit_Find {
    public static final void init() {
        Router.map("wscn://qualeno.com/history/pushlist", HistoryPushActivity.class);
        // This action url still maps to an Activity class, not a handler object.
        Router.map("wscn://qualeno.com/system/msgs/action", SystemMsgsActivity.class);
        Router.map("wscn://qualeno.com/history", NewsHistoryActivity.class);
        Router.map("wscn://qualeno.com/purchased", UserPurchasedActivity.class);
    }
}
