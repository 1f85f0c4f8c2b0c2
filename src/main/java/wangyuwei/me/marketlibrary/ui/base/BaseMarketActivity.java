/*
 * Base activity that sets the layout, then calls initView and initData in that order. When
 * needTimer() is true it also starts a repeating timer that calls dealTimerBusiness(). The timer
 * subscription is dropped in onDestroy.
 */
package wangyuwei.me.marketlibrary.ui.base;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class BaseMarketActivity extends RxAppCompatActivity {

    /**
     * Null when needTimer() returned false, hence the null check in onDestroy.
     */
    Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        initView();
        initData();
        // needTimer() is asked only once, in onCreate; the initial delay of 0 makes the first tick
        // fire right away, after initData.
        if (needTimer()) {
            // runs dealTimerBusiness() on the main thread every 5 seconds
            subscription = Observable.interval(0, 5000, TimeUnit.MILLISECONDS).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long delay) {
                            dealTimerBusiness();
                        }
                    }, new Action1<Throwable>() {
                        // Any error, including an exception thrown from dealTimerBusiness,
                        // terminates the interval, so the timer stops without notice.
                        @Override
                        public void call(Throwable throwable) {
                            // timer errors are ignored
                        }
                    });
        }
    }

    @Keep
    protected abstract int getLayoutId();

    @Keep
    protected abstract void initView();

    @Keep
    protected abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // Unsubscribing stops further ticks, so dealTimerBusiness is not invoked after
            // destruction.
            subscription.unsubscribe();
        }
    }

    @Keep
    protected abstract boolean needTimer();

    @Keep
    protected abstract void dealTimerBusiness();
}
