package com.d.a;

/**
 * Stand-in under the shrunk name of orhanobut Logger 1.x's LogLevel (the served 2.2.0 has none; its
 * settings in {@link f_2} hand NONE on as Logger.clearLogAdapters).
 */
public enum e_2 {
    NONE
}
