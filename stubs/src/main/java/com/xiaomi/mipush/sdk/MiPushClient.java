package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for MiPush's client. There is no push service here: registering gives no id (the
 * service never answers), and topics are only remembered.
 */
public class MiPushClient {
    private static String regId;
    private static final Set<String> TOPICS = new HashSet<>();

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
        regId = null;
        TOPICS.clear();
    }

    /** Null until the service has answered a registration, which never happens here. */
    public static String getRegId(Context context) {
        return regId;
    }

    public static void subscribe(Context context, String topic, String category) {
        TOPICS.add(topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        TOPICS.remove(topic);
    }
}
