/*
 * Full-screen counterpart of the forex detail view, pairing a ForexChartView in non-detail mode
 * with a ForexFullInfoView. A ForexChartPresenter loads the quote info while the chart loads its
 * own data. The info view's refresh action reloads the current symbol and its close action
 * finishes the hosting Activity. Quote info arriving through setForeInfoRealData fills the info
 * view and sets the chart's price precision.
 */
package com.zaltenia.marketlibrary.ui.foreign.full;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.entity.forex.ForexInfoEntity;
import com.zaltenia.marketlibrary.ui.base.BaseInfoView;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;
import com.zaltenia.marketlibrary.ui.foreign.ForexChartPresenter;
import com.zaltenia.marketlibrary.ui.foreign.ForexChartView;

public class ForexFullView extends BaseMarketView<ForexChartView, ForexFullInfoView> implements ForexChartPresenter.ForexViewContract{
    private ForexChartPresenter presenter;

    public ForexFullView(Context context) {
        super(context);
    }

    public ForexFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForexFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttributes(AttributeSet attributeSet) {
        super.initAttributes(attributeSet);
        chartView.setDetailMode(false);

        presenter = new ForexChartPresenter(this);

        infoView.setOnFullInfoCallback(new BaseInfoView.OnFullInfoCallback() {
            @Override
            public void onRefresh() {
                // Goes through this class's loadData override, so both the info and the chart are
                // refreshed for the stored symbol.
                loadData(symbol);
            }

            // Closing casts the context to Activity, so the view must sit directly in an Activity
            // context or this throws ClassCastException.
            @Override
            public void onClose() {
                ((Activity) getContext()).finish();
            }
        });
    }

    @Override
    protected ForexChartView getChartView() {
        return new ForexFullChartView(getContext());
    }

    @Override
    protected ForexFullInfoView getInfoView() {
        return new ForexFullInfoView(getContext());
    }

    @Override
    public void loadData(String s) {
        super.loadData(s);
        presenter.loadForexInfo(symbol);
        chartView.loadChartData(symbol);
    }

    @Override
    public void setForeInfoRealData(ForexInfoEntity foreStockInfo) {
        infoView.setStockInfo(foreStockInfo);
        // Passes the entity's price precision to the chart as its digit count.
        chartView.setDigitNum(foreStockInfo.getPrice_precision());
    }

    public void subscribeWsReal(String code) {
        presenter.subscribe(code);
    }

    public void unSubscribeWsReal(String code) {
        presenter.unsubscribe(code);
    }
}
