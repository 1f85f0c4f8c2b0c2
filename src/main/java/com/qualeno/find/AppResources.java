package com.qualeno.find;

/**
 * The find module's resource holder: each constant is the id that the module's R gives the
 * resource of the same name, under the group names the module's classes use.
 */
public final class AppResources {

    private AppResources() {
    }

    /** Layouts */
    public static final class LayoutRes {
        public static final int find_recycler_sticky_item_user = R.layout.find_recycler_sticky_item_user;
        public static final int find_view_bottom = R.layout.find_view_bottom;
        public static final int find_recycle_item_notification = R.layout.find_recycle_item_notification;
        public static final int find_recycle_item_notification_message = R.layout.find_recycle_item_notification_message;
        public static final int find_recycle_item_notification_message_sticky_header = R.layout.find_recycle_item_notification_message_sticky_header;
    }

    /** View ids */
    public static final class IdRes {
        public static final int parentInfoTv = R.id.parentInfoTv;
        public static final int downloadLayout = R.id.downloadLayout;
        public static final int messageLayout = R.id.messageLayout;
        public static final int settingLayout = R.id.settingLayout;
        public static final int taskLayout = R.id.taskLayout;
        public static final int timeTv = R.id.timeTv;
        public static final int titleTv = R.id.titleTv;
        public static final int contentTv = R.id.contentTv;
    }

    /** View ids under the group name the notification rows use. */
    public static final class identifier {
        public static final int timeTv = R.id.timeTv;
        public static final int countTv = R.id.countTv;
    }

    /** Strings */
    public static final class StringRes {
        public static final int find_push_ignore_message_tip = R.string.find_push_ignore_message_tip;
        public static final int find_date_format_yyyymmdd_text = R.string.find_date_format_yyyymmdd_text;
        public static final int find_week_text = R.string.find_week_text;
    }

    /** Drawables */
    public static final class DrawableRes {
        public static final int bg_notify_msg_wscn = R.drawable.bg_notify_msg_wscn;
        public static final int bg_notify_msg_quotes = R.drawable.bg_notify_msg_quotes;
        public static final int bg_notify_msg_else = R.drawable.bg_notify_msg_else;
    }
}
