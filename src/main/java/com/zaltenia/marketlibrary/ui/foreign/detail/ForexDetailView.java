/*
 * Shows one forex quote in detail mode by pairing a ForexChartView with a ForexDetailInfoView
 * inside BaseMarketView and driving both through a ForexChartPresenter. Each loadData overload
 * stores the symbol through the base class, asks the presenter for quote info and tells the chart
 * to load its own data. Quote info comes back through the contract method setForeInfoRealData,
 * which fills the info view, sets the chart's price precision and then notifies the optional
 * callback. The presenter is created in initAttributes and detached when the view leaves the
 * window, and real-time updates are started or stopped per code through the subscribe methods.
 */
package com.zaltenia.marketlibrary.ui.foreign.detail;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.entity.forex.ForexInfoEntity;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;
import com.zaltenia.marketlibrary.ui.foreign.ForexChartPresenter;
import com.zaltenia.marketlibrary.ui.foreign.ForexChartView;

public class ForexDetailView extends BaseMarketView<ForexChartView, ForexDetailInfoView> implements ForexChartPresenter.ForexViewContract{
    /**
     * Public chart type codes; nothing in this class reads them, and setChartFixedType forwards
     * whatever int it gets unchanged.
     */
    @Keep
    public static final int TYPE_K = 0;
    @Keep
    public static final int TYPE_K_SOLID = 1;
    @Keep
    public static final int TYPE_AMERICA = 2;
    @Keep
    public static final int TYPE_LINE = 3;

    private ForexChartPresenter presenter;
    private OnLoadCallback loadCallback;

    public ForexDetailView(Context context) {
        super(context);
    }

    public ForexDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForexDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttributes(AttributeSet attributeSet) {
        super.initAttributes(attributeSet);
        // Created after super.initAttributes; the loadData overloads and the subscribe methods all
        // call presenter, so they need it to exist.
        presenter = new ForexChartPresenter(this);
        chartView.setDetailMode(true);
    }

    @Override
    protected ForexChartView getChartView() {
        // Returns a new detail chart on each call, typed as the shared ForexChartView.
        return new ForexDetailChartView(getContext());
    }

    @Override
    protected ForexDetailInfoView getInfoView() {
        return new ForexDetailInfoView(getContext());
    }

    @Override
    public void loadData(String s) {
        // The next two lines read the symbol field, not s, so they rely on super.loadData having
        // stored it.
        super.loadData(s);
        presenter.loadForexInfo(symbol);
        chartView.loadChartData(symbol);
    }

    @Override
    public void setMarketAppearance(int uiStyleRes) {
        super.setMarketAppearance(uiStyleRes);
        infoView.setMarketAppearance(uiStyleRes);
    }

    @Keep
    public void loadData(String stockId, OnLoadCallback loadCallback) {
        // The callback stays set for all later loads until another callback-taking overload
        // replaces it.
        this.loadCallback = loadCallback;
        loadData(stockId);
    }

    @Keep
    public void loadData(String symbol, String forex, OnLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        loadData(symbol, forex);
    }

    @Keep
    public void loadData(String symbol, String forex) {
        // Calls super directly instead of the one-argument override, so the presenter and chart
        // are each asked once, with the forex argument included.
        super.loadData(symbol);
        presenter.loadForexInfo(this.symbol, forex);
        chartView.loadChartData(this.symbol, forex);
    }

    @Override
    public void setForeInfoRealData(ForexInfoEntity foreStockInfo) {
        // The info view and chart precision are updated before the callback runs, so the callback
        // sees the view already filled.
        infoView.setStockInfo(foreStockInfo);
        chartView.setDigitNum(foreStockInfo.getPrice_precision());
        if (loadCallback != null) {
            loadCallback.onSuccess(foreStockInfo);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching first stops the presenter from calling back into a view that is leaving the
        // window.
        presenter.detach();
        super.onDetachedFromWindow();
    }

    @Keep
    public interface OnLoadCallback {
        void onSuccess(ForexInfoEntity foreStockInfo);
    }

    @Keep
    public ForexDetailView setChartFixedType(int fixedType, boolean needFixed) {
        chartView.setFixedType(fixedType, needFixed);
        return this;
    }

    @Keep
    public ForexDetailView thumbnailNeedMove(boolean needMove) {
        chartView.setThumbnailNeedMove(needMove);
        return this;
    }

    public void subscribeWsReal(String code) {
        presenter.subscribe(code);
    }

    public void unSubscribeWsReal(String code) {
        presenter.unsubscribe(code);
    }
}
