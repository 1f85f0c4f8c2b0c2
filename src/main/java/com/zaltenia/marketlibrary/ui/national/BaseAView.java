/*
 * A generic market view that owns a WsSubscriber and ties it to the window: the subscriber is
 * attached when the view is attached and detached when it is detached. The subscriber is created
 * in initView. Each loadData overload first lets the base class handle the symbol, then passes the
 * base class's data field to both the subscriber and the chart view. setInfo, the entry point for
 * quote info, sends each entity to the optional listener, the info view and the chart view.
 */
package com.zaltenia.marketlibrary.ui.national;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltenia.marketlibrary.callback.OnInfoDataRefreshListener;
import com.zaltenia.marketlibrary.callback.OnTrendUnusualPointsCallback;
import com.zaltenia.marketlibrary.data.common.SecuritiesType;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.base.BaseInfoView;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;

import java.util.List;

/**
 * The view passes itself to the WsSubscriber it creates, as that subscriber's callback.
 */
public abstract class BaseAView<T extends AChartView, E extends BaseInfoView> extends BaseMarketView<T, E> implements WsSubscriber.Callback {


    /**
     * This stays null until initView runs. The null checks below cover calls made before that.
     */
    protected WsSubscriber wsSubscriber;

    /**
     * Only the two-argument loadData sets this field. The other overloads keep whatever listener
     * was set before.
     */
    private OnInfoDataRefreshListener infoListener;

    public BaseAView(Context context) {
        super(context);
    }

    public BaseAView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        wsSubscriber = new WsSubscriber(this);
    }


    public FrameLayout getTrendParent() {
        return chartView.getTrendViewParent();
    }

    /**
     * Toggles long-press on the trend chart and returns this view so calls can be chained.
     */
    public BaseAView<T, E> isDealTouch(boolean isDiscriminate) {
        chartView.setTrendLongPressEnabled(isDiscriminate);
        return this;
    }


    /**
     * Toggles long-press on the K-line chart, despite the method's name. It returns this view as a
     * raw type.
     */
    public BaseAView thumbnailNeedMove(boolean isDiscriminate) {
        chartView.setKLineLongPressEnabled(isDiscriminate);
        return this;
    }


    /**
     * What is passed on is the data field, read after super.loadData returns, not the raw symbol
     * argument.
     */
    public void loadData(final String symbol, final OnInfoDataRefreshListener infoListener) {
        super.loadData(symbol);
        this.infoListener = infoListener;
        wsSubscriber.setSymbol(data);
        chartView.setSymbol(data);
    }

    @Override
    public void loadData(String symbol) {
        super.loadData(symbol);
        wsSubscriber.setSymbol(data);
        chartView.setSymbol(data);
    }

    /**
     * The day value goes only to the chart view, through setSymbolAndTab. The subscriber gets just
     * the data field.
     */
    public void loadData(String symbol, final int day) {
        super.loadData(symbol);
        wsSubscriber.setSymbol(data);
        chartView.setSymbolAndTab(data, day);
    }

    /**
     * @param markUnusualPointsCallback 点击事件
     */
    public void trendUnusualPoints(List<Long> maginInfoList, OnTrendUnusualPointsCallback markUnusualPointsCallback) {
        this.chartView.trendUnusualPoints(maginInfoList, markUnusualPointsCallback);
    }

    /**
     * The entity must not be null, because its securities_type is read below. The listener runs
     * first, then the info view if one exists, then the chart view's type and order-book data.
     */
    @Override
    public void setInfo(MarketNormalEntity entity) {
        if (infoListener != null) {
            infoListener.infoData(entity);
        }
        if (infoView != null)
            infoView.setStockInfo(entity);
        chartView.setType(SecuritiesType.getObjFromTitle(entity.securities_type));
        chartView.setFiveGrpData(entity);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Attaching here and detaching in onDetachedFromWindow keeps the subscription in step with
        // the view's time on screen.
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

    /**
     * 订阅行情
     */
    public void subscribeWsReal(String url) {
        // The URL is passed through unchanged. The call is skipped if initView has not created the
        // subscriber yet.
        if (wsSubscriber != null)
            wsSubscriber.subscribe(url);
    }

    /**
     * 取消订阅行情
     */
    public void unSubscribeWsReal(String url) {
        if (wsSubscriber != null)
            wsSubscriber.unsubscribe(url);
    }


}
