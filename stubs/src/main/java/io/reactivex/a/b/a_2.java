package io.reactivex.a.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A stand-in under the shrunk name of RxAndroid's AndroidSchedulers (a final class, so its called
 * member hands on to it).
 */
public final class a_2 {

    private a_2() {
    }

    /** mainThread(). */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
