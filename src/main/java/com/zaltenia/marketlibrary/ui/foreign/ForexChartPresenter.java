/*
 * Connects a ForexRealSubscriber to a view. It forwards the load and subscribe calls, converts
 * each MarketNormalEntity the subscriber delivers with ForexInfoEntity.from, and passes the result
 * to the view until detach.
 */
package com.zaltenia.marketlibrary.ui.foreign;

import com.zaltenia.marketlibrary.entity.forex.ForexInfoEntity;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;

/**
 * 外汇行情：由 ForexRealSubscriber 加载时从接口取一次，订阅后由 WebSocket 推送更新；
 * 每次拿到的行情交给 ForexViewContract
 */
public class ForexChartPresenter implements ForexRealSubscriber.RealDataListener {

    public interface ForexViewContract {
        void setForeInfoRealData(ForexInfoEntity foreStockInfo);
    }

    private ForexViewContract view;
    /**
     * Built with this object as its listener.
     */
    private final ForexRealSubscriber subscriber = new ForexRealSubscriber(this);

    public ForexChartPresenter(ForexViewContract view) {
        this.view = view;
        // Registers for push messages, so pushes can reach the view from construction on.
        subscriber.attach(this);
    }

    public void loadForexInfo(String symbol) {
        subscriber.loadRealData(symbol);
    }

    /**
     * @param fields 要取的行情字段（逗号分隔）
     */
    public void loadForexInfo(String symbol, String fields) {
        subscriber.loadRealData(symbol, fields);
    }

    public void subscribe(String codes) {
        subscriber.subscribe(codes);
    }

    public void unsubscribe(String codes) {
        subscriber.unsubscribe(codes);
    }

    @Override
    public void setForeInfoRealData(MarketNormalEntity entity) {
        if (view != null) {
            view.setForeInfoRealData(ForexInfoEntity.from(entity));
        }
    }

    public void detach() {
        // Stops pushes and the pending request before the view is cleared; anything delivered
        // later is dropped by the null check.
        subscriber.detach();
        view = null;
    }
}
