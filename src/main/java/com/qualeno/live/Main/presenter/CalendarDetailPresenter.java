/*
 * Loads an indicator's detail and its history for the detail screen and pushes them to a
 * CalendarDetailView. loadData starts both requests together on a background scheduler. Side
 * callbacks store the detail in a field and copy the history into a shared list entity. On
 * completion, on the main thread, renderCharts fills the row list and the charts from both
 * results, and a ResponseException is parsed and reported to the view instead. The view is held
 * through WeakHolder and reached with getReference().
 */
package com.qualeno.live.Main.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.ResponseException;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.live.Main.model.CalendarChartsListEntity;
import com.qualeno.live.Main.model.CalendarViewEntity;
import com.qualeno.live.Main.model.ChartDetailEntity;
import com.qualeno.live.Main.request.ChartDetailRequest;
import com.qualeno.live.Main.request.ChartHistoryRequest;
import com.qualeno.live.Main.view.CalendarDetailView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CalendarDetailPresenter extends WeakHolder<CalendarDetailView> {
    /**
     * Extras given at construction; loadData reads only the "wscn_ticker" string from them.
     */
    private Bundle arguments;
    /**
     * Set by saveDetail while the requests run and read by renderCharts after both complete. It
     * stays null if the detail request emits nothing.
     */
    private ChartDetailEntity detail;

    public CalendarDetailPresenter(Bundle extras) {
        this.arguments = extras;
    }

    public void loadData() {
        Bundle args = new Bundle();
        // Both requests receive a fresh Bundle that holds at most the ticker, so no other extras
        // reach the request parameters. A null or empty ticker leaves the Bundle empty.
        if (arguments != null) {
            String id = arguments.getString("wscn_ticker");
            if (!TextUtils.isEmpty(id)) {
                args.putString("wscn_ticker", id);
            }
        }

        final ChartDetailRequest detailRequest = new ChartDetailRequest(args);
        final CalendarChartsListEntity calendarChartsListEntity = new CalendarChartsListEntity();
        // The history result is copied into the entity created above, because the combined
        // stream's items are ignored and only the completion callback renders.
        Observable<CalendarChartsListEntity> historyObservable = new ChartHistoryRequest(args).toObservable()
                .doOnNext(item -> mergeResults(calendarChartsListEntity, item));
        // doAfterNext stores the detail once downstream has received the item.
        Observable<ChartDetailEntity> detailObservable = new ChartDetailRequest(args).toObservable()
                .doAfterNext(this::saveDetail);

        // Results are stored by the side callbacks above; the view is filled once both requests complete.
        SchedulerProvider.combine(detailObservable, historyObservable)
                .subscribeOn(SchedulerProvider.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> ignore(item),
                        e -> handleDetailError(detailRequest, e),
                        () -> renderCharts(calendarChartsListEntity));
    }

    /**
     * The combined items are not needed here, because the results arrive through the side
     * callbacks.
     */
    private static void ignore(Object item) throws Exception {

    }

    /**
     * Replaces rather than appends, so the target ends up holding the source's list object.
     */
    private static void mergeResults(CalendarChartsListEntity target, CalendarChartsListEntity source) throws Exception {
        target.setResults(source.getResults());
    }

    private void saveDetail(ChartDetailEntity item) throws Exception {
        detail = item;
    }

    /**
     * Only a ResponseException reaches the view. Any other error is not passed on, and a failure
     * while parsing the error body is only printed.
     */
    private void handleDetailError(ChartDetailRequest detailRequest, Throwable e) throws Exception {
        if (e instanceof ResponseException) {
            try {
                getReference().onResponseError(detailRequest.parseError((ResponseException) e));
            } catch (Exception jsonError) {
                jsonError.printStackTrace();
            }
        }
    }

    /**
     * Runs only on completion, after both requests have succeeded. detail must be non-null there,
     * because changeData reads its fields. The rows are set and the data range is notified before
     * showCharts receives the same detail and the filled history.
     */
    private void renderCharts(CalendarChartsListEntity entity) throws Exception {
        getReference().setData(CalendarViewEntity.changeData(detail), false);
        getReference().notifyDataRangeChange();
        getReference().showCharts(detail, entity);
    }
}
