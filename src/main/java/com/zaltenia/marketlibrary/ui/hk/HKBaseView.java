/*
 * Hong Kong stock container that wires an HKQuotePresenter to the info view and chart supplied by
 * BaseMarketView. loadData hands the inherited data field to both the presenter and the chart. The
 * presenter is attached only while the view is in a window. Each quote it returns through setInfo
 * goes first to the optional load callback, then to the info view, then to the chart.
 */
package com.zaltenia.marketlibrary.ui.hk;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.base.BaseInfoView;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;

/**
 * 港股的 base 容器 view：行情由 HKQuotePresenter 提供（先取一次快照，推送断开时每 5 秒轮询，推送到达时更新）
 */
public abstract class HKBaseView<E extends BaseInfoView> extends BaseMarketView<HKChartView, E>
        implements HKQuotePresenter.HKQuoteView {

    /**
     * Created in initView, so it is null before that runs, which is why every use below checks it.
     */
    protected HKQuotePresenter quotePresenter;

    /**
     * Called on every non-null quote, not only the first; a later load with a null callback keeps
     * this one in place.
     */
    private OnLoadCallback loadCallback;

    public HKBaseView(Context context) {
        super(context);
    }

    public HKBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        // The presenter is built with this view but only attached in onAttachedToWindow.
        quotePresenter = new HKQuotePresenter(this);
    }

    @Override
    protected HKChartView getChartView() {
        return new HKChartView(getContext());
    }

    public void loadData(String code, OnLoadCallback loadCallback) {
        if (loadCallback != null) {
            this.loadCallback = loadCallback;
        }
        loadData(code);
    }

    @Override
    public void loadData(String code) {
        // The presenter and chart get the inherited data field rather than the code argument, read
        // after the base load has run.
        super.loadData(code);
        if (quotePresenter != null) {
            quotePresenter.loadSymbol(data);
        }
        if (chartView != null) {
            chartView.setCode(data);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (quotePresenter != null) {
            // Quotes only arrive while the view is on screen.
            quotePresenter.attachView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (quotePresenter != null) {
            // Paired with attachView above; reattaching the view attaches the same presenter
            // again.
            quotePresenter.detachView();
        }
    }

    @Override
    public void setInfo(MarketNormalEntity info) {
        // A null quote reaches none of the three consumers.
        if (info == null) {
            return;
        }
        if (loadCallback != null) {
            loadCallback.onSuccess(info);
        }
        if (infoView != null) {
            infoView.setStockInfo(info);
        }
        if (chartView != null) {
            chartView.setInfoData(info);
        }
    }

    /**
     * 订阅ws
     */
    public void subscribeWsReal(String code) {
        if (quotePresenter != null) {
            quotePresenter.subscribe(code);
        }
    }

    /**
     * 取消订阅ws
     */
    public void unSubscribeWsReal(String code) {
        if (quotePresenter != null) {
            quotePresenter.unsubscribe(code);
        }
    }

    /**
     * 数据加载成功的回调
     */
    public interface OnLoadCallback {
        void onSuccess(MarketNormalEntity info);
    }
}
