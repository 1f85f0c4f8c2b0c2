package com.qualeno.global.template;

import android.content.Context;

/**
 * Brings the detail page templates up to date once a process: the first call fetches the
 * template list and downloads what is missing or stale; later calls do nothing.
 */
public class TemplateInitializer {

    private static boolean started;

    public static synchronized void init(Context context) {
        if (!started) {
            started = true;
            TemplateUpdater.fetchTemplates(context.getApplicationContext());
        }
    }
}
