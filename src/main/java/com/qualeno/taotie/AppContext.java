package com.qualeno.taotie;

import android.content.Context;

import com.qualeno.helper.utils.UtilsContextManager;

/**
 * The application context Taotie was started with, else the app's own.
 */
public class AppContext {

    private static Context context;

    static void setContext(Context context) {
        AppContext.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context != null ? context : UtilsContextManager.getInstance().getContext();
    }
}
