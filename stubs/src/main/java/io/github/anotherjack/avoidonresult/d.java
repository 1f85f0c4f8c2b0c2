package io.github.anotherjack.avoidonresult;

import android.app.Activity;
import android.content.Intent;

import io.reactivex.Observable;

/**
 * Stand-in under the shrunk name of AvoidOnResult: the real starter, with the shrunk names of its
 * startForResult calls, whose results come as the shrunk ActivityResultInfo (a_2).
 */
public class d extends AvoidOnResult {

    public d(Activity activity) {
        super(activity);
    }

    /** startForResult(Intent) */
    public Observable<a_2> a(Intent intent) {
        return startForResult(intent).cast(a_2.class);
    }

    /** startForResult(Class) */
    public Observable<a_2> a(Class<?> clazz) {
        return startForResult(clazz).cast(a_2.class);
    }
}
