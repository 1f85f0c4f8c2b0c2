package com.qualeno.quotes;

/**
 * The quotes module's resource holder: each constant is the id that the module's R gives the
 * resource of the same name, under the group names the module's classes use.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    /** Layouts */
    public static final class Layouts {
        public static final int quotes_activity_hot_property = R.layout.quotes_activity_hot_property;
    }

    /** Strings */
    public static final class Strings {
        public static final int quotes_check_all = R.string.quotes_check_all;
        public static final int quotes_cancel_check_all = R.string.quotes_cancel_check_all;
    }

    /** Colours */
    public static final class Colors {
        public static final int color_1482f0 = R.color.color_1482f0;
        public static final int market_hot_property_bottom_color = R.color.market_hot_property_bottom_color;
    }

    /** View ids */
    public static final class Ids {
        public static final int titlebar = R.id.titlebar;
        public static final int hot_recycleView = R.id.hot_recycleView;
        public static final int tv_bottom = R.id.tv_bottom;
    }
}
