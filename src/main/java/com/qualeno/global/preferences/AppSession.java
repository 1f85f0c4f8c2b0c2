package com.qualeno.global.preferences;

import com.qualeno.taotie.Taotie;
import com.qualeno.taotie.TaotieEventBuilder;

/**
 * One use of the app, from the main screen's start to the app's exit, reported with its length.
 */
public class AppSession {

    private static final AppSession instance = new AppSession();

    private long startTime;

    public static AppSession getInstance() {
        return instance;
    }

    public synchronized void start() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            Taotie.track("AppStartEvent", "", null);
        }
    }

    public synchronized void stop() {
        if (startTime != 0) {
            Taotie.track("AppEndEvent", "", new TaotieEventBuilder().put("duration", System.currentTimeMillis() - startTime));
            startTime = 0;
        }
    }
}
