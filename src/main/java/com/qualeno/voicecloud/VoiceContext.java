/*
 * Keeps one process-wide object holding the application Context and sets up the speech SDK's
 * SpeechUtility. init must run first: until then getAppContext returns null. init registers the
 * app id read from string resources and, outside debuggable builds, clears Logger's adapters.
 */
package com.qualeno.voicecloud;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.orhanobut.logger.Logger;
import com.iflytek.cloud.SpeechUtility;

public class VoiceContext {

    private Context appContext;
    /**
     * The holder class loads only on the first getInstance call, so class initialization creates
     * the instance lazily and thread-safely.
     */
    private static final class HolderClass {

        private static final VoiceContext instance = new VoiceContext();
    }

    public static VoiceContext getInstance() {

        return HolderClass.instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void init(Context context) {
        this.appContext = context;
        SpeechUtility.createUtility(context, "appid=" + context.getString(R.string.appid));
        if (!isApkInDebug(context)) {
            // outside debug builds every log adapter is taken off, so nothing is logged
            Logger.clearLogAdapters();
        }
    }

    /**
     * Tests FLAG_DEBUGGABLE in the application info; any exception counts as not debuggable, so
     * logging is then cleared.
     */
    private boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
