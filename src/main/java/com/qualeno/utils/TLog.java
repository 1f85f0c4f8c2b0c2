package com.qualeno.utils;

import com.qualeno.helper.utils.Logger;

/**
 * Debug lines of the older screens (responses, request urls), written to the app's log.
 */
public class TLog {

    public static void log(String message) {
        Logger.log(message);
    }
}
