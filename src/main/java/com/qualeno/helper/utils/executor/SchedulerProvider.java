package com.qualeno.helper.utils.executor;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers and small RxJava sources the app starts its background work from: a stream that
 * emits one value (a start signal, or the value given) and completes, timers and intervals, and
 * disposing of subscriptions.
 */
public class SchedulerProvider {

    /** The value start signals carry. */
    public static final String SIGNAL = "";

    /** The period of {@link #interval()} and {@link #ticks()}, in seconds. */
    public static final long REFRESH_SECONDS = 5;

    // ---- schedulers

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler ioScheduler() {
        return io();
    }

    public static Scheduler background() {
        return io();
    }

    public static Scheduler backgroundScheduler() {
        return io();
    }

    // ---- one value, then complete

    public static <T> Observable<T> just(T value) {
        return Observable.just(value);
    }

    public static <T> Observable<T> create(T value) {
        return just(value);
    }

    public static <T> Observable<T> createObservable(T value) {
        return just(value);
    }

    public static <T> Observable<T> observableOf(T value) {
        return just(value);
    }

    public static <T> Observable<T> emit(T value) {
        return just(value);
    }

    public static <T> Observable<T> toObservable(T value) {
        return just(value);
    }

    public static <T> Observable<T> observe(T value) {
        return just(value);
    }

    public static <T> Observable<T> createPollObservable(T value) {
        return just(value);
    }

    /**
     * A start signal: one {@link #SIGNAL}, then completion, for chaining work onto.
     */
    public static Observable<String> just() {
        return just(SIGNAL);
    }

    public static Observable<String> create() {
        return just();
    }

    public static Observable<String> createObservable() {
        return just();
    }

    public static Observable<String> createSignal() {
        return just();
    }

    public static Observable<String> emit() {
        return just();
    }

    public static Observable<String> emitOnce() {
        return just();
    }

    public static Observable<String> emptyEvent() {
        return just();
    }

    public static Observable<String> trigger() {
        return just();
    }

    public static Observable<String> source() {
        return just();
    }

    public static Observable<String> getStream() {
        return just();
    }

    public static Observable<String> queryStream() {
        return just();
    }

    public static Observable<String> getInstance() {
        return just();
    }

    /**
     * A start signal delivered on the computation scheduler.
     */
    public static Observable<String> computation() {
        return just().observeOn(Schedulers.computation());
    }

    public static <T> Observable<T> empty() {
        return Observable.empty();
    }

    public static Completable completable() {
        return Completable.complete();
    }

    public static Completable emptyCompletable() {
        return completable();
    }

    // ---- many values

    @SafeVarargs
    public static <T> Observable<T> fromArray(T... items) {
        return Observable.fromArray(items);
    }

    @SafeVarargs
    public static <T> Observable<T> fromEntities(T... items) {
        return fromArray(items);
    }

    public static <T> Observable<T> fromIterable(Iterable<? extends T> items) {
        return Observable.fromIterable(items);
    }

    public static <T> Observable<T> fromList(Iterable<? extends T> items) {
        return fromIterable(items);
    }

    public static <T> Observable<T> toObservable(Iterable<? extends T> items) {
        return fromIterable(items);
    }

    /**
     * The items of both sources as they arrive; completes when both have.
     */
    public static <T> Observable<T> merge(ObservableSource<? extends T> first, ObservableSource<? extends T> second) {
        return Observable.merge(first, second);
    }

    public static <T> Observable<T> merge(ObservableSource<? extends T> first, ObservableSource<? extends T> second,
                                          ObservableSource<? extends T> third) {
        return Observable.merge(first, second, third);
    }

    /**
     * Waits for one item of each source and emits them together, as {first, second}.
     */
    public static Observable<Object[]> combine(ObservableSource<?> first, ObservableSource<?> second) {
        return Observable.zip(first, second, (a, b) -> new Object[]{a, b});
    }

    // ---- time

    public static Observable<Long> interval(long period, TimeUnit unit) {
        return Observable.interval(period, unit);
    }

    /**
     * Ticks every {@link #REFRESH_SECONDS} seconds on the main thread, the first at once; each tick
     * carries its count as text.
     */
    public static Observable<String> interval() {
        return Observable.interval(0, REFRESH_SECONDS, TimeUnit.SECONDS).map(String::valueOf)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * One tick on the main thread, then completion: work that touches views or a main-thread
     * Realm after a background step.
     */
    public static Observable<String> ticks() {
        return just().observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Long> timer(long delay, TimeUnit unit) {
        return Observable.timer(delay, unit);
    }

    public static Observable<Long> timer(long seconds) {
        return timer(seconds, TimeUnit.SECONDS);
    }

    public static Observable<Long> delay(long delay, TimeUnit unit) {
        return timer(delay, unit);
    }

    /**
     * Runs {@code action} once after the delay, on the main thread (its callers show dialogs and
     * move views); errors are printed.
     */
    public static Disposable delay(long delay, TimeUnit unit, Consumer<? super Long> action) {
        return timer(delay, unit).observeOn(AndroidSchedulers.mainThread()).subscribe(action, Throwable::printStackTrace);
    }

    public static Disposable runDelayed(long delay, TimeUnit unit, Consumer<? super Long> action) {
        return delay(delay, unit, action);
    }

    // ---- disposing

    public static void dispose(Disposable... disposables) {
        if (disposables == null) {
            return;
        }
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public static void disposeAll(Disposable... disposables) {
        dispose(disposables);
    }

    public static void disposeIfNecessary(Disposable... disposables) {
        dispose(disposables);
    }
}
