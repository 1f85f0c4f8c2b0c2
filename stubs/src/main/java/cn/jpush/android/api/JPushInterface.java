package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for JPush's entry point. There is no push service here; the settings the app makes
 * (tags, alias, quiet hours, stopped or not, notification builders) are kept in memory, and tag
 * and alias calls report success.
 */
public class JPushInterface {
    private static boolean stopped;
    private static String alias;
    private static Set<String> tags = new HashSet<>();
    private static Set<Integer> pushDays = new HashSet<>();
    private static int pushStartHour;
    private static int pushEndHour = 23;
    private static final Map<Integer, BasicPushNotificationBuilder> BUILDERS = new HashMap<>();

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void setPushTime(Context context, Set<Integer> days, int startHour, int endHour) {
        pushDays = days == null ? new HashSet<Integer>() : new HashSet<>(days);
        pushStartHour = startHour;
        pushEndHour = endHour;
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    /** The set replaces the tags set before. */
    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags = newTags == null ? new HashSet<String>() : new HashSet<>(newTags);
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        BUILDERS.put(id, builder);
    }
}
