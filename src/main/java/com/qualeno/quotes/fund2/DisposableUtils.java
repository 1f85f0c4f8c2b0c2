/*
 * Disposes a subscription only when it exists and is still active; null is ignored.
 */
package com.qualeno.quotes.fund2;

import io.reactivex.disposables.Disposable;

public class DisposableUtils {
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
