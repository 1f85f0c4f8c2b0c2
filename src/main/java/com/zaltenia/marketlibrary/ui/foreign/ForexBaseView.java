/*
 * Joins a live quote feed with the candle chart of a market view. initView creates a
 * ForexRealSubscriber with this view as its listener, loadData passes the loaded code on to both
 * the subscriber and the chart view, and window attach and detach are forwarded to the subscriber.
 * Each quote that comes back through setForeInfoRealData fills the info view, sets the chart's
 * price precision and then calls the load callback, if one is set.
 */
package com.zaltenia.marketlibrary.ui.foreign;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.base.BaseInfoView;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;
import com.zaltenia.marketlibrary.ui.foreign.detail.ForexDetailInfoView;

/**
 * 将websocket与rest api集合起来
 */

public abstract class ForexBaseView<T extends ForexChartView, E extends BaseInfoView> extends BaseMarketView<T, E>
        implements ForexRealSubscriber.RealDataListener {

    //接口回调
    public interface OnLoadCallback {
        //数据加载成功回调
        void onSuccess(MarketNormalEntity entity);
    }

    /**
     * Created in initView and null until then, which is why the lifecycle and subscribe methods
     * check it first.
     */
    protected ForexRealSubscriber subscriber;

    protected OnLoadCallback loadCallback;

    public ForexBaseView(Context context) {
        super(context);
    }

    public ForexBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForexBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        subscriber = new ForexRealSubscriber(this);
    }

    @Override
    public void loadData(String code) {
        super.loadData(code);
        // Uses data rather than code, so this relies on super.loadData having stored the code
        // first (null becomes "").
        subscriber.loadRealData(data);
        chartView.loadChart(data);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (subscriber != null) {
            subscriber.attach(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscriber != null) {
            subscriber.detach();
        }
    }

    public void subscribeWsReal(String code) {
        if (subscriber != null) {
            subscriber.subscribe(code);
        }
    }

    public void unSubscribeWsReal(String code) {
        if (subscriber != null) {
            subscriber.unsubscribe(code);
        }
    }

    @Override
    public void setMarketAppearance(int marketAppearance) {
        super.setMarketAppearance(marketAppearance);
        if (infoView != null && (infoView instanceof ForexDetailInfoView)) {
            ForexDetailInfoView manager = (ForexDetailInfoView) infoView;
            manager.setMarketAppearance(marketAppearance);
        }
    }

    @Override
    public void setForeInfoRealData(MarketNormalEntity entity) {
        if (entity == null) {
            return;
        }
        infoView.setStockInfo(entity);
        // The quote's price_precision becomes the chart's digit count; ForexChartView applies it
        // at once only after its first render, and before that keeps it for that render.
        chartView.setDigitNum(entity.price_precision);
        if (loadCallback != null) {
            // The callback is kept after it fires, so it runs again for every later non-null
            // quote, not only the first one.
            loadCallback.onSuccess(entity);
        }
    }

    public void loadData(String code, OnLoadCallback callback) {
        this.loadCallback = callback;
        loadData(code);
    }
}
