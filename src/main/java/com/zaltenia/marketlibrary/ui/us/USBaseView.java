/*
 * Base container for US-stock views that links a chart and an info view to a WsSubscriber.
 * initView creates the subscriber with this view as its callback, and loadData passes the loaded
 * symbol to it and to the chart. Attaching and detaching the view attach and detach the
 * subscriber. setInfo fans each received entity out to the optional load callback, the info view
 * and the chart, and subscribing or unsubscribing codes is delegated to the subscriber.
 */
package com.zaltenia.marketlibrary.ui.us;

import com.zaltenia.marketlibrary.ui.national.WsSubscriber;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.base.BaseInfoView;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;

/**
 * 美股的base容器view
 */
@SuppressWarnings("unchecked")
public abstract class USBaseView<T extends USChartView, E extends BaseInfoView> extends BaseMarketView<T, E> implements WsSubscriber.Callback {
    private WsSubscriber wsSubscriber;

    private OnLoadCallback loadCallback;

    public USBaseView(Context context) {
        super(context);
    }

    public USBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public USBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);

        wsSubscriber = new WsSubscriber(this, true);
    }

    public void loadData(String code, OnLoadCallback loadCallback) {
        super.loadData(code);
        // data is read after super.loadData, so the subscriber and chart get the value the base
        // call left there.
        wsSubscriber.setSymbol(data);

        if (chartView != null) {
            chartView.setCode(data);
        }

        // A null callback keeps any earlier one; the one-argument loadData never changes it.
        if (loadCallback != null) {
            this.loadCallback = loadCallback;
        }
    }

    @Override
    public void loadData(String code) {
        super.loadData(code);
        wsSubscriber.setSymbol(data);

        if (chartView != null) {
            chartView.setCode(data);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wsSubscriber != null) {
            wsSubscriber.attach(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (wsSubscriber != null) {
            wsSubscriber.detach();
        }
    }

    @Override
    public void setInfo(MarketNormalEntity info) {
        // The callback runs before the info and chart views are updated.
        if (loadCallback != null) {
            loadCallback.onSuccess(info);
        }

        // E is bound to the raw BaseInfoView, so this call is unchecked, which the class-level
        // suppression covers.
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
        if (wsSubscriber != null) {
            wsSubscriber.subscribe(code);
        }
    }

    /**
     * 取消订阅ws
     */
    public void unSubscribeWsReal(String code) {
        if (wsSubscriber != null) {
            wsSubscriber.unsubscribe(code);
        }
    }

    /**
     * 数据加载成功的回调
     */
    public interface OnLoadCallback {
        void onSuccess(MarketNormalEntity info);
    }
}
