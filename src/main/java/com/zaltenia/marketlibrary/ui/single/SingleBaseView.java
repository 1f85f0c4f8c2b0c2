/*
 * Base quote view for single-value products: loading a symbol starts the chart's own daily request
 * and, alongside it, an info request whose result fills the info card, sets the chart's price
 * precision and notifies an optional listener. Quote pushes are asked for separately over the
 * shared WebSocket service, and the info request is disposed when the view leaves the window.
 */
package com.zaltenia.marketlibrary.ui.single;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.MarketContext;
import com.zaltenia.marketlibrary.model.single.SingleInfoEntity;
import com.zaltenia.marketlibrary.rest.helper.SingleInfoRepository;
import com.zaltenia.marketlibrary.rest.ws.WSRealEntity;
import com.zaltenia.marketlibrary.rest.ws.WebSocketService;
import com.zaltenia.marketlibrary.ui.base.BaseInfoView;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;
import com.zaltenia.marketlibrary.util.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 单值品种（利率、航运指数等）行情：信息栏显示最新值，图表显示日线走势
 */
public abstract class SingleBaseView<T extends SingleChartView, E extends BaseInfoView<SingleInfoEntity>> extends BaseMarketView<T, E> {

    public interface OnInfoLoadedListener {
        void onInfoLoaded(SingleInfoEntity entity);
    }

    /**
     * Only the latest info request is kept; it is disposed before a new one starts and on detach.
     */
    private Disposable request;
    /**
     * Stays set across later loadData(symbol) calls until another listener is passed.
     */
    private OnInfoLoadedListener loadedListener;

    public SingleBaseView(Context context) {
        super(context);
    }

    public SingleBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
    }

    @Override
    public void loadData(String symbol) {
        super.loadData(symbol);
        // The chart and the info request both use the data field as it stands after super.loadData
        // has run.
        chartView.loadData(data);
        // Disposing first keeps a slower reply for a previous symbol from overwriting the new
        // one's info.
        RxHelper.disposeAll(request);
        request = SingleInfoRepository.getSingleInfo(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onInfoLoaded, Throwable::printStackTrace);
    }

    public void loadData(String symbol, OnInfoLoadedListener listener) {
        this.loadedListener = listener;
        loadData(symbol);
    }

    private void onInfoLoaded(SingleInfoEntity entity) {
        if (infoView != null) {
            infoView.setStockInfo(entity);
        }
        // Precision reaches the chart only through this reply, so until it arrives the chart keeps
        // its default of 2 decimals.
        chartView.setPricePrecision(entity.price_precision);
        if (loadedListener != null) {
            loadedListener.onInfoLoaded(entity);
        }
    }

    /**
     * Asks the quote push for this code; the chart polls its own data.
     */
    public void subscribeWsReal(String code) {
        send(WSRealEntity.COMMAND_SUBSCRIBE, code);
    }

    public void unSubscribeWsReal(String code) {
        send(WSRealEntity.COMMAND_UNSUBSCRIBE, code);
    }

    private void send(String command, String code) {
        WebSocketService service = MarketContext.getInstance().getWebSocketService();
        // Nothing is sent when the service is not set up or the code is null.
        if (service != null && code != null) {
            service.send(new WSRealEntity(command, code));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxHelper.disposeAll(request);
    }
}
