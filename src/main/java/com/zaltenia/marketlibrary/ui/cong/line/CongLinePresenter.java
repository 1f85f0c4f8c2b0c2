/*
 * Loads pages of line-chart points for a symbol and hands them to a CongLineView on the main
 * thread, tracking where the next page starts. loadLines continues from lastTimestamp, and
 * loadLinesFrom takes an explicit start. A start of 0 replaces the chart data, and any other start
 * appends to it. Each successful page sets the chart's load state from its size and stores the
 * first point's time stamp for the next call.
 */
package com.zaltenia.marketlibrary.ui.cong.line;

import com.zaltenia.marketlibrary.model.cong.CongLineEntity;
import com.zaltenia.marketlibrary.model.cong.CongMultiLinesEntity;
import com.zaltenia.marketlibrary.rest.helper.CongApiHelper;
import com.zaltenia.marketlibrary.ui.base.BasePresenter;
import com.zaltenia.marketlibrary.ui.base.BaseView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class CongLinePresenter extends BasePresenter<CongLinePresenter.CongLineView> {

    // time stamp of the first line of the last loaded page, 0 before any page was loaded
    private long lastTimestamp;

    CongLinePresenter(CongLineView view) {
        super(view);
    }

    /**
     * Uses the stored time stamp, so the first call (lastTimestamp 0) loads a fresh set and later
     * calls page onward from the last page loaded.
     */
    public void loadLines(String symbol, String key, int type, int max) {
        loadLinesFrom(symbol, key, type, max, lastTimestamp);
    }

    public void loadLinesFrom(String symbol, String key, int type, int max, long from_timestamp) {
        CongApiHelper.getCongMultiLines(symbol, key, type, max, from_timestamp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onLinesLoaded(max, from_timestamp, result),
                           error -> onLoadError(error));
    }

    private void onLinesLoaded(int max, long from_timestamp, CongMultiLinesEntity response) throws Exception {
        // Responses that arrive after the view is gone are dropped, and lastTimestamp stays
        // unchanged.
        if (getView() == null) return;
        renderLines(max, response, from_timestamp);
    }

    private void onLoadError(Throwable error) throws Exception {
        if (getView() == null) return;
        // With a page already loaded, the chart is put back to load state 0; before any page
        // loads, only a redraw is requested.
        if (lastTimestamp != 0) {
            getView().getChart().setLoadState(0);
        } else {
            getView().notifyDataChanged();
        }
    }

    private void renderLines(int max, CongMultiLinesEntity response, long from_timestamp) {
        List<CongLineEntity> list = response.getUsdList();
        // A null list leaves both the view and lastTimestamp unchanged.
        if (list == null) return;

        // A page shorter than max, including an empty one, sets state 2. For example, max 100 with
        // 37 points gives 2, and 100 points gives 0.
        if (list.size() == 0) {
            getView().getChart().setLoadState(2);
        } else if (list.size() < max) {
            getView().getChart().setLoadState(2);
        } else {
            getView().getChart().setLoadState(0);
        }
        if (from_timestamp == 0) {
            getView().setLineData(response);
            getView().notifyDataChanged();
        } else {
            getView().appendLines(response);
        }
        // An empty page keeps the previous time stamp, so the next loadLines asks for the same
        // start again.
        if (list.size() > 0) lastTimestamp = list.get(0).getTime_stamp();
    }

    public interface CongLineView extends BaseView {
        void setLineData(CongMultiLinesEntity entity);

        void notifyDataChanged();

        void appendLines(CongMultiLinesEntity entity);

        CongLineChart getChart();
    }
}
