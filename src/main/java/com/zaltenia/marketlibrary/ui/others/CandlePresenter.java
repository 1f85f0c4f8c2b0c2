/*
 * Loads candles for a code and time range and hands them to the attached view on the main thread.
 * loadCandles disposes any earlier request before it starts a new one, and detachView disposes the
 * last one, so at most one request stays subscribed. A failure is printed and reported through
 * showError instead of data.
 */
package com.zaltenia.marketlibrary.ui.others;

import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.rest.helper.AApiHelper;
import com.zaltenia.marketlibrary.ui.base.BasePresenter;
import com.zaltenia.marketlibrary.ui.base.BaseView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CandlePresenter extends BasePresenter<CandlePresenter.CandleView> {

    private Disposable disposable; // 最后别忘了销毁

    public CandlePresenter(CandleView view) {
        super(view);
    }


    public void loadCandles(String code, long period, long startTime, long endTime) {
        // A new call disposes the earlier request, and the latest request is disposed on
        // detach.
        if (disposable != null) {
            disposable.dispose();
        }
        // Asks for up to 5000 candles in the "forward" direction at the given period, between
        // startTime and endTime. Results and errors are delivered on the main thread because both
        // handlers touch the view.
        disposable = AApiHelper.getKLinesByTime(code, period, "forward", 5000, startTime, endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCandlesLoaded, e -> onError(e));
    }

    private void onCandlesLoaded(List<HSCandle> candles) throws Exception {
        // Skips delivery when no view is attached.
        if (getView() != null) {
            getView().setData(candles);
        }
    }

    private void onError(Throwable e) throws Exception {
        e.printStackTrace();
        if (getView() != null) {
            getView().showError();
        }
    }


    @Override
    public void detachView() {
        super.detachView();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public interface CandleView extends BaseView {
        void showError();

        void setData(List<HSCandle> candleDatas);
    }
}
