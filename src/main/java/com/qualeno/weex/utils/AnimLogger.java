package com.qualeno.weex.utils;

import com.orhanobut.logger.Logger;

/**
 * Debug log of the fund screens (WeexContext clears Logger's adapters in release builds).
 */
public class AnimLogger {
    public static void log(String message) {
        Logger.d(message);
    }
}
