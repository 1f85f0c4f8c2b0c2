/*
 * Detail screen that pairs a CongIndexChartView with a detail info view and fetches strategy info
 * through a CongLineHelper, which reports back through setInfo. Every loadData overload ends in
 * the two-string form, which runs the base load, shows the strategy and title, requests info and
 * labels the charts; title and callback are stored first so that this form and setInfo can use
 * them. The helper is released when the view is detached from the window.
 */
package com.zaltenia.marketlibrary.ui.cong.index;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.model.cong.CongInfoEntity;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.ui.cong.line.CongLineHelper;
import com.zaltenia.marketlibrary.ui.cong.line.ConLineDetailInfoView;
import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

public class CongIndexDetailView extends CongIndexBaseView<CongIndexChartView, ConLineDetailInfoView> implements CongLineHelper.LineInfoListener {
    private CongLineHelper infoHelper;
    /**
     * Never cleared, so later loads made without a callback still report to the last callback
     * given.
     */
    private OnLoadCallback loadCallback;
    /**
     * Shown beside the strategy id; kept across loads until an overload that takes a title
     * replaces it.
     */
    private String title;

    public CongIndexDetailView(Context context) {
        super(context);
    }

    public CongIndexDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CongIndexDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(AttributeSet attrs) {
        super.initViews(attrs);
        infoHelper = new CongLineHelper(this);
        // Sliding is switched on here, unlike in the full view.
        chartView.setSlipEnabled(true);
    }

    @Override
    protected CongIndexChartView getChartView() {
        return new CongIndexChartView(getContext());
    }

    @Override
    protected ConLineDetailInfoView getInfoView() {
        return new ConLineDetailInfoView(getContext());
    }

    @Override
    public BaseChartView getCandleView() {
        return chartView.getCandleView();
    }

    public BaseChartView getDetailChartView() {
        return chartView;
    }

    public BaseChartView getDetailInfoView() {
        return infoView;
    }

    public TabLayout getDetailTabLayout() {
        return chartView.getTabLayout();
    }

    @Override
    public BaseChartView getLinesView() {
        return chartView.getLinesView();
    }

    @Override
    public void loadData(String stockCode) {
        super.loadData(stockCode);
        // Runs the two-string form with the inherited code and an empty stock code, so the base
        // load runs a second time.
        loadData(code, "");
    }

    public void loadData(String strategyId, String next_run_time, String title) {
        this.title = title;
        loadData(strategyId, next_run_time);
    }

    public void loadData(String strategyId, String next_run_time, String title, OnLoadCallback loadCallback) {
        this.title = title;
        this.loadCallback = loadCallback;
        loadData(strategyId, next_run_time);
    }

    public void loadData(String strategyId, String stockCode) {
        super.loadData(strategyId);
        // The stored title is passed here, so overloads that take a title assign it before calling
        // this form.
        infoView.setStrategy(strategyId, title);
        // The info request uses the inherited code field, not the strategyId argument.
        infoHelper.loadInfo(code, stockCode);
        chartView.setLabels(code, stockCode);
    }

    public void loadData(String strategyId, OnLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        loadData(strategyId);
    }

    public void loadData(String strategyId, String next_run_time, OnLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        loadData(strategyId, next_run_time);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The helper is released before the superclass detach runs.
        infoHelper.release();
        super.onDetachedFromWindow();
    }

    @Override
    public void setInfo(CongInfoEntity entity) {
        infoView.setStockInfo(entity);
        // Reads the price precision from the entity, so the entity must be non-null.
        chartView.setDigitNum(entity.getPrice_precision());
        // The callback fires only after the info view and chart digits have been updated.
        if (loadCallback != null) {
            loadCallback.onSuccess(entity);
        }
    }

    public CongIndexDetailView showCandleView(boolean candle) {
        chartView.setCandleMode(candle);
        return this;
    }

    public CongIndexDetailView showLineSingle(boolean value) {
        chartView.setLineSingle(value);
        return this;
    }

    public CongIndexDetailView thumbnailNeedMove(boolean value) {
        chartView.setThumbnailNeedMove(value);
        return this;
    }

    public interface OnLoadCallback {
        void onSuccess(CongInfoEntity info);
    }
}
