/*
 * Registers three route keys with ClassFactory, mapping each key to the fragment class it names;
 * these mappings exist only after registerRoutes has run.
 */
package com.qualeno.follow;

import com.qualeno.follow.page.ColumnListFragment;
import com.qualeno.follow.ui.ColumnsFragment;
import com.qualeno.follow.ui.NewsFollowFeedFragment;
import com.qualeno.global.factory.ClassFactory;

public class FollowRoutes {

    public static void registerRoutes() {
        ClassFactory.register("qualeno.com/columns", ColumnsFragment.class);
        ClassFactory.register("qualeno.com/followee-updates", NewsFollowFeedFragment.class);
        ClassFactory.register("UserColumnListFragment", ColumnListFragment.class);
    }
}
