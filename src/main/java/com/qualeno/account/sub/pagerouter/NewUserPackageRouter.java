/*
 * Router step that waits for the new-user package availability stream to complete on the main
 * thread. It then reads the manager's current availability and logs when a package is available. A
 * null observable makes the step do nothing.
 */
package com.qualeno.account.sub.pagerouter;

import android.util.Log;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.account.sub.model.NewUserPackageAvailableEntity;

import io.reactivex.Observable;

public class NewUserPackageRouter implements RouterCallback {
    @Override
    public void run(RouterContext context) {
        Log.e("userPackage", "NewUserPackageRouter");

        Observable availableObservable = NewUserPackageManager.INSTANCE.observeAvailable();
        if (availableObservable != null) {
            // The check runs only on completion; emitted items are ignored and errors are only logged.
            availableObservable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnComplete(() -> checkNewUserPackage())
                    .subscribe(item -> { }, throwable -> Log.e("userPackage", String.valueOf(throwable)));
        }
    }

    /**
     * Declared to throw `Exception` so that it fits RxJava's `Action`, which `doOnComplete` takes.
     * It reads the manager's stored value rather than anything the stream emitted.
     */
    private static void checkNewUserPackage() throws Exception {
        NewUserPackageAvailableEntity available = NewUserPackageManager.INSTANCE.getAvailable();
        if (available != null && available.is_available) {
            Log.e("userPackage", "NewUserPackageRouter + doOnComplete");
        }
    }
}
