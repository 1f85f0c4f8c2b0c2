package com.tendcloud.tenddata;

import android.content.Context;

/** Stand-in for TalkingData analytics: keeps its setup; nothing is reported anywhere. */
public class TCAgent {
    private static String appId;
    private static String channel;
    private static boolean reportUncaughtExceptions;

    public static void init(Context context, String id, String channelId) {
        appId = id;
        channel = channelId;
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }
}
