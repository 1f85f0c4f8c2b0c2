/*
 * Full-screen market view that pairs a candle chart, with thumbnail mode off, with
 * CongFullInfoView and refreshes it through a CongPollingPresenter. loadData records the exchange
 * in currentKey, restarts polling and loads candles. The refresh button, through
 * CongFullViewListener, then reloads the same symbol and exchange. Snapshots reach the info view,
 * set the chart digits and the optional OnLoadCallback, and polling stops on detach.
 */
package com.zaltenia.marketlibrary.ui.cong.normal;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.model.cong.CongInfoEntity;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;
import com.zaltenia.marketlibrary.ui.cong.candle.CongCandleChartView;

public class CongFullView extends BaseMarketView<CongCandleChartView, CongFullInfoView>
        implements CongPollingPresenter.CongPollingView {
    /**
     * Exchange of the last load, read by CongFullViewListener on refresh; package access lets that
     * listener reach it.
     */
    String currentKey = "";

    private CongPollingPresenter presenter;

    private OnLoadCallback loadCallback;

    public CongFullView(Context context) {
        super(context);
    }

    public CongFullView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected CongFullInfoView getInfoView() {
        return new CongFullInfoView(getContext());
    }

    @Override
    protected CongCandleChartView getChartView() {
        return new CongCandleChartView(getContext());
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        chartView.setThumbnailMode(false);
        presenter = new CongPollingPresenter(this);
        // The listener holds this view so a refresh can call loadData with the current symbol and
        // currentKey.
        infoView.setOnFullInfoCallback(new CongFullViewListener(this));
    }

    @Override
    public void loadData(String symbol) {
        super.loadData(symbol);
        // A load without an exchange resets currentKey to empty through the two-argument overload.
        this.loadData(this.symbol,"");
    }

    public void loadData(String symbol, String exchange) {
        super.loadData(symbol);
        this.currentKey = exchange;
        this.presenter.startPolling(this.symbol, exchange);
        chartView.loadCandles(this.symbol, exchange);
    }

    public void loadData(String convertPair, String exchange, OnLoadCallback onLoadCallback) {
        this.loadCallback = onLoadCallback;
        this.currentKey = exchange;
        this.loadData(convertPair, exchange);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends polling so snapshots stop arriving once the view leaves the window.
        presenter.stopPolling();
        super.onDetachedFromWindow();
    }

    public CongFullView setChartFixedType(int type, boolean fixedVolume) {
        chartView.setFixedType(type, fixedVolume);
        return this;
    }

    @Override
    public void setData(CongInfoEntity entity) {
        infoView.setStockInfo(entity);
        chartView.setDigitNum(entity.getPrice_precision());
        if (loadCallback != null) {
            loadCallback.onSuccess(entity);
        }
    }

    public CongFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnLoadCallback {
        void onSuccess(CongInfoEntity entity);
    }
}
