package com.e.a;

import com.orhanobut.logger.Logger;

/**
 * Stand-in under the shrunk name of orhanobut Logger 2.x's Logger, handing on to the served Logger:
 * a(adapter) is addLogAdapter, a(Object) is d(Object).
 */
public final class j {

    private j() {
    }

    /** addLogAdapter(LogAdapter) */
    public static void a(a_2 adapter) {
        Logger.addLogAdapter(adapter);
    }

    /** d(Object) */
    public static void a(Object object) {
        Logger.d(object);
    }
}
