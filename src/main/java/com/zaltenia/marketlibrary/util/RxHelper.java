/*
 * Static RxJava 2 helpers that dispose subscriptions, pick a background scheduler and build
 * one-shot timers whose tick arrives on the Android main thread. The subscribeAfter methods build
 * on timerOnMainThread, which uses getBackgroundScheduler. Each returned Disposable belongs to the
 * caller to cancel, for example through disposeAll.
 */
package com.zaltenia.marketlibrary.util;

import android.os.Build;

import com.zaltenia.marketlibrary.network.ThreadPools;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxHelper {

    /**
     * Null-tolerant: a null array, null elements and already disposed items are all skipped.
     */
    public static void disposeAll(Disposable ... disposables) {
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    // 华为机型使用自定义线程池
    public static Scheduler getBackgroundScheduler() {
        if (android.os.Build.MANUFACTURER.toLowerCase().contains("huawei")) {
            // Wraps the shared executor in a new Scheduler on each call, while other devices get
            // the io scheduler.
            return Schedulers.from(ThreadPools.getExecutor());
        } else {
            return Schedulers.io();
        }
    }

    public static Observable<Long> timerOnMainThread(long duration, TimeUnit unit) {
        // interval with take(1) emits a single 0L after the delay and then completes.
        return Observable.interval(duration, unit).take(1)
                .subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Long> interval(long duration, TimeUnit unit) {
        // There is no observeOn here, so ticks arrive on RxJava's default computation scheduler
        // and repeat until disposed.
        return Observable.interval(duration, unit);
    }

    public static Observable<?> mergeStreams(Observable<?> stream1, Observable<?> stream2) {
        // merge interleaves both streams as items arrive, whereas concatTwo and concatThree
        // subscribe to each stream only after the previous one completes.
        return Observable.merge(stream1, stream2);
    }

    public static Observable<Long> timerSeconds(int seconds) {
        return timerOnMainThread(seconds, TimeUnit.SECONDS);
    }

    public static Disposable subscribeAfter(long duration, TimeUnit unit, Consumer<Long> task) {
        // Subscribes with only an onNext consumer, so an error has no handler here.
        return timerOnMainThread(duration, unit).subscribe(task);
    }

    public static Disposable subscribeAfterSeconds(int seconds, Consumer<Long> task) {
        return timerSeconds(seconds).subscribe(task);
    }

    public static Observable<String> justEmptyString() {
        return Observable.just("");
    }

    public static <T> Observable<T> just(T t) {
        return Observable.just(t);
    }

    public static <T> Observable<T> fromArray(T[] values) {
        return Observable.fromArray(values);
    }

    public static <T> Observable<T> fromIterable(Iterable<T> sources) {
        return Observable.fromIterable(sources);
    }

    public static Observable<?> concatTwo(Observable<?> stream1, Observable<?> stream2) {
        return Observable.concat(stream1, stream2);
    }

    public static Observable<?> concatThree(Observable<?> stream1, Observable<?> stream2, Observable<?> stream3) {
        return Observable.concat(stream1, stream2, stream3);
    }

}
