package com.tencent.bugly.beta;

import com.tencent.tinker.entry.ApplicationLike;

/**
 * Stand-in for Bugly's upgrade SDK (its classes fail the JVM's bytecode verifier, so the served
 * library cannot run here). There is no upgrade service: Tinker keeps running the app as loaded,
 * and no patch is fetched.
 */
public class Beta {
    private static ApplicationLike applicationLike;

    public static void installTinker(ApplicationLike like) {
        applicationLike = like;
    }
}
