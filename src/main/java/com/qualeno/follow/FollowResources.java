package com.qualeno.follow;

/**
 * The module's resource ids under the holder names its older screens read them from.
 */
public final class FollowResources {

    private FollowResources() {
    }

    public static final class FollowStrings {
        public static final int icon_search = R.string.icon_search;
        public static final int follow_my_followed_column = R.string.follow_my_followed_column;
    }
}
