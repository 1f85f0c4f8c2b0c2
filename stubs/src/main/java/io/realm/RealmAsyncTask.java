package io.realm;

import java.util.concurrent.Future;

/** Stand-in for Realm: a write running in the background. */
public class RealmAsyncTask {
    private final Future<?> future;

    RealmAsyncTask(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(true);
    }

    public boolean isCancelled() {
        return future.isCancelled();
    }
}
