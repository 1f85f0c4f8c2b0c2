package com.qualeno.quotes.fund2;

import com.qualeno.helper.utils.executor.SchedulerProvider;

import io.realm.Realm;

// Hands the default Realm to the callback on the provider's thread; the callback is responsible for closing it.
public class RealmTaskRunner {
    /**
     * A null callback returns at once, so no Realm is opened.
     */
    public static void run(final RealmCallback callback) {
        if (callback == null) {
            return;
        }
        SchedulerProvider.create().doOnNext(s -> runOnRealm(callback, s)).doOnError(callback::onError).subscribe();
    }

    /** run, under the name the quotes store and presenter call it. */
    public static void execute(final RealmCallback callback) {
        run(callback);
    }

    /**
     * The string emitted by the provider is ignored; it only triggers the work on the scheduler's
     * thread.
     */
    private static void runOnRealm(RealmCallback callback, String s) throws Exception {
        callback.onSuccess(Realm.getDefaultInstance());
    }

    public interface RealmCallback {
        /** Hands the Realm on to onRealmReady. */
        default void onSuccess(Realm realm) {
            onRealmReady(realm);
        }

        default void onRealmReady(Realm realm) {
        }

        void onError(Throwable e);
    }
}
