/*
 * Full-screen variant of the index view: pairs CongIndexChartView with a full info view, switches
 * chart sliding off, and routes the info view's refresh and close actions through
 * FullInfoCallback. Each load stores its second string as the title, requests info through
 * CongLineHelper and labels the charts, and setInfo passes the result to the info view, the chart
 * digit count and the optional callback.
 */
package com.zaltenia.marketlibrary.ui.cong.index;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.model.cong.CongInfoEntity;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.ui.cong.line.CongLineFullInfoView;
import com.zaltenia.marketlibrary.ui.cong.line.CongLineHelper;

public class CongIndexFullView extends CongIndexBaseView<CongIndexChartView, CongLineFullInfoView> implements CongLineHelper.LineInfoListener {

    public CongIndexFullView(Context context) {
        super(context);
    }

    public CongIndexFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CongIndexFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected CongIndexChartView getChartView() {
        return new CongIndexChartView(getContext());
    }

    @Override
    protected CongLineFullInfoView getInfoView() {
        return new CongLineFullInfoView(getContext());
    }

    @Override
    protected BaseChartView getCandleView() {
        return chartView.getCandleView();
    }

    @Override
    protected BaseChartView getLinesView() {
        return chartView.getLinesView();
    }

    private CongLineHelper helper;
    private OnLoadCallback loadCallback;
    /**
     * Package-private so FullInfoCallback can reload with it; holds the last second argument given
     * to loadData, empty by default.
     */
    String title = "";

    @Override
    public void loadData(String strategyId) {
        // A one-string load runs with an empty second argument, which also clears title.
        loadData(strategyId, "");
    }

    public void loadData(String strategyId, String next_run_time) {
        super.loadData(strategyId);
        this.title = next_run_time;
        // The same string is sent to the info request and the chart labels as the stock code.
        helper.loadInfo(code, next_run_time);
        chartView.setLabels(code, next_run_time);
    }

    public void loadData(String strategyId, String next_run_time, OnLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        this.title = next_run_time;
        loadData(strategyId, next_run_time);
    }

    @Override
    public void setInfo(CongInfoEntity entity) {
        infoView.setStockInfo(entity);
        chartView.setDigitNum(entity.getPrice_precision());
        // The callback fires only after both views have been updated.
        if (loadCallback != null) {
            loadCallback.onSuccess(entity);
        }
    }

    public CongIndexFullView showCandleView(boolean candle) {
        chartView.setCandleMode(candle);
        return this;
    }

    public CongIndexFullView showLineSingle(boolean value) {
        chartView.setLineSingle(value);
        return this;
    }

    @Override
    protected void initViews(AttributeSet attrs) {
        super.initViews(attrs);
        chartView.setSlipEnabled(false);
        helper = new CongLineHelper(this);
        // The callback keeps a reference to this view, so a refresh reloads from its current code
        // and title.
        infoView.setOnFullInfoCallback(new FullInfoCallback(this));
    }


    public interface OnLoadCallback {
        void onSuccess(CongInfoEntity info);
    }
}
