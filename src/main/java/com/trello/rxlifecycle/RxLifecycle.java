package com.trello.rxlifecycle;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import com.c.a.b.q;

import rx.Observable;
import rx.functions.Func1;

import static com.trello.rxlifecycle.internal.Preconditions.checkNotNull;

/**
 * Helper methods that bind a source to a lifecycle.
 */
public class RxLifecycle {
    /**
     * Throwing here, not just hiding the constructor, also stops instantiation through reflection.
     */
    private RxLifecycle() {
        throw new AssertionError("No instances");
    }

    /**
     * Maps the most recent Activity event to the event that ends the binding. For example, a
     * source bound after RESUME is cut off at PAUSE, and one bound after CREATE at DESTROY.
     */
    private static final Func1<ActivityEvent, ActivityEvent> ACTIVITY_LIFECYCLE =
            new Func1<ActivityEvent, ActivityEvent>() {
                @Override
                public ActivityEvent call(ActivityEvent lastEvent) {
                    switch (lastEvent) {
                        case CREATE:
                            // Once CREATE has been seen, the only closing event that is sure to
                            // come is DESTROY.
                            return ActivityEvent.DESTROY;
                        case START:
                            return ActivityEvent.STOP;
                        case RESUME:
                            return ActivityEvent.PAUSE;
                        case PAUSE:
                            // PAUSE closes at STOP, the next closing event after it, rather than
                            // at DESTROY.
                            return ActivityEvent.STOP;
                        case STOP:
                            return ActivityEvent.DESTROY;
                        case DESTROY:
                            // No event follows DESTROY, so binding now would never end; fail at
                            // once instead.
                            throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
                        default:
                            // Any enum value not listed above lands here.
                            throw new UnsupportedOperationException("Binding to " + lastEvent + " not yet implemented");
                    }
                }
            };

    /**
     * Fragment counterpart of ACTIVITY_LIFECYCLE. Each event maps to its closing partner, and
     * DESTROY_VIEW and DESTROY map to the next teardown step.
     */
    private static final Func1<FragmentEvent, FragmentEvent> FRAGMENT_LIFECYCLE =
            new Func1<FragmentEvent, FragmentEvent>() {
                @Override
                public FragmentEvent call(FragmentEvent lastEvent) {
                    switch (lastEvent) {
                        case ATTACH:
                            return FragmentEvent.DETACH;
                        case CREATE:
                            return FragmentEvent.DESTROY;
                        case CREATE_VIEW:
                            return FragmentEvent.DESTROY_VIEW;
                        case START:
                            return FragmentEvent.STOP;
                        case RESUME:
                            return FragmentEvent.PAUSE;
                        case PAUSE:
                            return FragmentEvent.STOP;
                        case STOP:
                            return FragmentEvent.DESTROY_VIEW;
                        case DESTROY_VIEW:
                            return FragmentEvent.DESTROY;
                        case DESTROY:
                            return FragmentEvent.DETACH;
                        case DETACH:
                            // DETACH is the last event, so there is nothing left to bind to.
                            throw new OutsideLifecycleException("Cannot bind to Fragment lifecycle when outside of it.");
                        default:
                            throw new UnsupportedOperationException("Binding to " + lastEvent + " not yet implemented");
                    }
                }
            };

    /**
     * @deprecated Use {@link #bindUntilEvent(Observable, Object)} instead
     */
    @Deprecated
    @CheckResult
    @NonNull
    public static <T> LifecycleTransformer<T> bindUntilFragmentEvent(@NonNull final Observable<FragmentEvent> lifecycle,
                                                                     @NonNull final FragmentEvent event) {
        return bindUntilEvent(lifecycle, event);
    }

    /**
     * @deprecated Use {@link #bindUntilEvent(Observable, Object)} instead
     */
    @Deprecated
    @CheckResult
    @NonNull
    public static <T> LifecycleTransformer<T> bindUntilActivityEvent(@NonNull final Observable<ActivityEvent> lifecycle,
                                                                     @NonNull final ActivityEvent event) {
        return bindUntilEvent(lifecycle, event);
    }

    /**
     * Ends the source at one fixed event, whatever the lifecycle's current state is when
     * subscribed.
     */
    @CheckResult
    @NonNull
    public static <T, R> LifecycleTransformer<T> bindUntilEvent(@NonNull final Observable<R> lifecycle,
                                                                @NonNull final R event) {
        // Both arguments are checked here, so a null fails when the transformer is built, not
        // later when it is applied.
        checkNotNull(lifecycle, "lifecycle == null");
        checkNotNull(event, "event == null");
        return new UntilEventObservableTransformer<T, R>(lifecycle, event);
    }

    /**
     * Binds the given source to an Activity lifecycle.
     * <p>
     * The event at which the source stops emitting items is determined from the lifecycle
     * sequence itself, by mapping the last event to its corresponding closing event.
     *
     * @param lifecycle the lifecycle sequence of an Activity
     * @return a reusable {@link rx.Observable.Transformer} that unsubscribes the source during
     * the Activity lifecycle
     */
    @CheckResult
    @NonNull
    public static <T> LifecycleTransformer<T> bindActivity(@NonNull final Observable<ActivityEvent> lifecycle) {
        return bind(lifecycle, ACTIVITY_LIFECYCLE);
    }

    /**
     * Binds the given source to a Fragment lifecycle.
     * <p>
     * The event at which the source stops emitting items is determined from the lifecycle
     * sequence itself, by mapping the last event to its corresponding closing event.
     *
     * @param lifecycle the lifecycle sequence of a Fragment
     * @return a reusable {@link rx.Observable.Transformer} that unsubscribes the source during
     * the Fragment lifecycle
     */
    @CheckResult
    @NonNull
    public static <T> LifecycleTransformer<T> bindFragment(@NonNull final Observable<FragmentEvent> lifecycle) {
        return bind(lifecycle, FRAGMENT_LIFECYCLE);
    }

    /**
     * Binds the given source to a View lifecycle.
     *
     * @param view the view associated with the lifecycle we are monitoring
     * @return a reusable {@link rx.Observable.Transformer} that unsubscribes the source during
     * the View lifecycle
     */
    @CheckResult
    @NonNull
    public static <T> LifecycleTransformer<T> bindView(@NonNull final View view) {
        // Checked before the view is handed on, so a null view fails with this message.
        checkNotNull(view, "view == null");
        return bind(q.c(view));
    }

    /**
     * @deprecated use {@link #bindView(View)} instead.
     */
    @Deprecated
    @CheckResult
    @NonNull
    public static <T, E> LifecycleTransformer<T> bindView(@NonNull final Observable<? extends E> viewDetachesLifecycle) {
        // Delegates to the single-argument bind, so no corresponding-event mapping applies.
        return bind(viewDetachesLifecycle);
    }

    /**
     * Binds the given source to a lifecycle.
     *
     * @param lifecycle the lifecycle sequence
     * @return a reusable {@link rx.Observable.Transformer} that unsubscribes the source during the lifecycle
     */
    @CheckResult
    @NonNull
    public static <T, R> LifecycleTransformer<T> bind(@NonNull final Observable<R> lifecycle) {
        // Unlike the two-argument bind, the lifecycle is passed on as given, without share().
        checkNotNull(lifecycle, "lifecycle == null");
        return new UntilLifecycleObservableTransformer<>(lifecycle);
    }

    /**
     * Binds the given source to a lifecycle.
     *
     * @param lifecycle the lifecycle sequence
     * @param correspondingEvents a function that maps to the corresponding event which should unbind
     * @return a reusable {@link rx.Observable.Transformer} that unsubscribes the source during any lifecycle
     */
    @CheckResult
    @NonNull
    public static <T, R> LifecycleTransformer<T> bind(@NonNull final Observable<R> lifecycle,
                                                      @NonNull final Func1<R, R> correspondingEvents) {
        checkNotNull(lifecycle, "lifecycle == null");
        checkNotNull(correspondingEvents, "correspondingEvents == null");
        // share() lets every subscriber to the lifecycle given to the transformer use one upstream
        // subscription.
        return new UntilCorrespondingEventObservableTransformer<>(lifecycle.share(), correspondingEvents);
    }
}
