package com.d.a;

/**
 * Stand-in under the shrunk name of orhanobut Logger 1.x's Logger, handing on to the served Logger
 * (2.2.0): a is d, b is e, c is i; {@link #a()} is init(), whose settings take the log level.
 */
public final class f_2 {

    private f_2() {
    }

    /** d(Object) */
    public static void a(Object object) {
        com.orhanobut.logger.Logger.d(object);
    }

    /** d(String, Object...) */
    public static void a(String message, Object... args) {
        com.orhanobut.logger.Logger.d(message, args);
    }

    /** e(String, Object...) */
    public static void b(String message, Object... args) {
        com.orhanobut.logger.Logger.e(message, args);
    }

    /** i(String, Object...) */
    public static void c(String message, Object... args) {
        com.orhanobut.logger.Logger.i(message, args);
    }

    /** init() */
    public static Settings a() {
        return new Settings();
    }

    /** The 1.x Settings: its log level NONE takes every log adapter away, so nothing is printed. */
    public static final class Settings {
        /** logLevel(LogLevel) */
        public Settings a(e_2 level) {
            if (level == e_2.NONE) {
                com.orhanobut.logger.Logger.clearLogAdapters();
            }
            return this;
        }
    }
}
