/*
 * Registers three wscn urls with Router.map, each bound to an Activity class for followers, column
 * lists or a user's columns.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.follow.ui.ColumnListActivity;
import com.qualeno.follow.ui.MyFollowerActivity;
import com.qualeno.follow.ui.UserColumnActivity;

public final class RouterInit_Follow {
    public static final void init() {
        Router.map("wscn://qualeno.com/myfollower", MyFollowerActivity.class);
        Router.map("wscn://qualeno.com/column/list", ColumnListActivity.class);
        // An action url, yet mapped to a class.
        Router.map("wscn://qualeno.com/user/column/action", UserColumnActivity.class);
    }
}
