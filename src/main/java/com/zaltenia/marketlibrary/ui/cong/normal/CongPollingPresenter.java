/*
 * Polls the info snapshot of one symbol and exchange, once at the start and then every five
 * seconds, and passes each result to the view's setData on the main thread. startPolling disposes
 * the previous chain before building a new one, so each presenter runs only one poll at a time.
 * stopPolling ends that poll.
 */
package com.zaltenia.marketlibrary.ui.cong.normal;

import com.zaltenia.marketlibrary.model.cong.CongInfoEntity;
import com.zaltenia.marketlibrary.rest.helper.CongApiHelper;
import com.zaltenia.marketlibrary.rx.RetryWithDelay;
import com.zaltenia.marketlibrary.ui.base.BasePresenter;
import com.zaltenia.marketlibrary.ui.base.BaseView;

import io.reactivex.Observable;
import io.reactivex.ag;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.c.c_2;
import io.reactivex.c.d;

import java.util.concurrent.TimeUnit;

public class CongPollingPresenter extends BasePresenter<
                                  CongPollingPresenter.CongPollingView> {
    private static final long INTERVAL_MILLIS = 5000;

    private c_2 pollingDisposable;

    public CongPollingPresenter(CongPollingView view) {
        super(view);
        // Set here so the first startPolling call has a value to dispose.
        pollingDisposable = d.a();
    }

    public void startPolling(String symbol, String exchange) {
        pollingDisposable.dispose();
        // interval with an initial delay of 0 fires at 0, 5000, 10000 ms and onward, and flatMap
        // starts fetchSnapshot on each tick without waiting for the previous one. On errors,
        // retryWhen hands them to RetryWithDelay(5L), which decides whether to resubscribe.
        pollingDisposable = Observable
                .interval(0, INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
                .flatMap((o) -> fetchSnapshot(symbol, exchange, o))
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(5L))
                .subscribe(this::onSnapshot, CongPollingPresenter::onPollError);
    }

    /**
     * The tick value is ignored, so every tick makes the same request.
     */
    private static ag fetchSnapshot(String symbol, String exchange, Long time) throws Exception {
        return CongApiHelper.getCongInfo(symbol, exchange);
    }

    // polling errors are ignored
    private static void onPollError(Throwable error) throws Exception {
    }

    private void onSnapshot(CongInfoEntity entity) throws Exception {
        getView().setData(entity);
    }

    @Override
    public void stopPolling() {
        pollingDisposable.dispose();
        super.stopPolling();
    }


    public interface CongPollingView extends BaseView {
        void setData(CongInfoEntity entity);
    }
}
