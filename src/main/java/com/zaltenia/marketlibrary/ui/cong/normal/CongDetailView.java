/*
 * Thumbnail market view that pairs a candle chart with CongDetailInfoView and keeps the info
 * refreshed through a CongPollingPresenter. Every loadData overload ends in loadData(symbol,
 * exchange), which restarts polling and loads candles for the same symbol and exchange, using an
 * empty exchange when none is given. Each polled snapshot goes through setData to the info view,
 * sets the chart's digit count and reaches the optional OnLoadCallback. Polling stops when the
 * view is detached from the window.
 */
package com.zaltenia.marketlibrary.ui.cong.normal;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.model.cong.CongInfoEntity;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;
import com.zaltenia.marketlibrary.ui.cong.candle.CongCandleChartView;

public class CongDetailView extends BaseMarketView<CongCandleChartView, CongDetailInfoView>
        implements CongPollingPresenter.CongPollingView {
    public static final int TYPE_K = 0;
    public static final int TYPE_K_SOLID = 1;
    public static final int TYPE_AMERICA = 2;
    public static final int TYPE_LINE = 3;

    private CongPollingPresenter presenter;

    private OnLoadCallback loadCallback;

    public CongDetailView(Context context) {
        super(context);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        // The presenter has to exist before any loadData call, since each of them calls
        // startPolling.
        presenter = new CongPollingPresenter(this);
        chartView.setThumbnailMode(true);
    }

    public BaseChartView getDetailChartView() {
        return chartView;
    }

    public BaseChartView getDetailInfoView() {
        return infoView;
    }

    public CongDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CongCandleChartView getChartView() {
        return new CongCandleChartView(getContext());
    }

    @Override
    protected CongDetailInfoView getInfoView() {
        return new CongDetailInfoView(getContext());
    }


    /**
     * The callback is stored before loading so the first snapshot can reach it; it stays set for
     * all later polls and loads.
     */
    public void loadData(String symbol, OnLoadCallback onLoadCallback) {
        this.loadCallback = onLoadCallback;
        this.loadData(symbol);
    }
    @Override
    public void loadData(String symbol) {
        super.loadData(symbol);
        this.loadData(this.symbol,"");
    }
    public void loadData(String symbol, String exchange) {
        super.loadData(symbol);
        // startPolling disposes any earlier polling first, so repeated loads keep a single polling
        // chain.
        this.presenter.startPolling(this.symbol, exchange);
        chartView.loadCandles(this.symbol, exchange);
    }

    public void loadData(String convertPair, String exchange, OnLoadCallback onLoadCallback) {
        this.loadCallback = onLoadCallback;
        this.loadData(convertPair, exchange);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposes the polling chain so no more snapshots are delivered to this view after it
        // leaves the window.
        presenter.stopPolling();
        super.onDetachedFromWindow();
    }

    public CongDetailView setChartFixedType(int type, boolean fixedVolume) {
        chartView.setFixedType(type, fixedVolume);
        return this;
    }

    public CongDetailView thumbnailNeedMove(boolean isMove) {
        chartView.setThumbnailNeedMove(isMove);
        return this;
    }

    @Override
    public void setData(CongInfoEntity entity) {
        infoView.setStockInfo(entity);
        // Chart digits follow price_precision from each snapshot.
        chartView.setDigitNum(entity.getPrice_precision());
        if (loadCallback != null) {
            loadCallback.onSuccess(entity);
        }
    }

    public CongDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnLoadCallback {
        void onSuccess(CongInfoEntity entity);
    }
}
