/*
 * Combines a ForexDetailChartView and a ForexDetailInfoView driven by one market code. loadData
 * lets the base class store the code, then asks ForexDataPresenter for the quote and the chart for
 * its K-lines. When the quote arrives, setForeInfoRealData fills the info view, passes the price
 * precision to the chart so its digits match, and notifies the optional callback. The presenter is
 * released on detach.
 */
package wangyuwei.me.marketlibrary.ui.foreign.detail;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;

import wangyuwei.me.marketlibrary.entity.forex.ForexInfoEntity;
import wangyuwei.me.marketlibrary.ui.base.BaseMarketView;
import wangyuwei.me.marketlibrary.ui.foreign.ForexChartView;
import wangyuwei.me.marketlibrary.ui.foreign.ForexDataPresenter;

public class ForexDetailView extends BaseMarketView<ForexChartView, ForexDetailInfoView> implements ForexDataPresenter.ForexDataCallback {

    private ForexDataPresenter infoPresenter;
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
    protected void initViews(AttributeSet attrs) {
        super.initViews(attrs);
        infoPresenter = new ForexDataPresenter(this);
        // Volume display is enabled before any load, so the first setKLineData already shows it.
        chartView.setShowVolume(true);
    }

    @Override
    protected ForexChartView getChartView() {
        return new ForexDetailChartView(getContext());
    }

    @Override
    protected ForexDetailInfoView getInfoView() {
        return new ForexDetailInfoView(getContext());
    }

    @Override
    public void loadData(String marketCode) {
        super.loadData(marketCode);
        // This reads the field set by super.loadData rather than the argument.
        infoPresenter.requestInfo(this.marketCode);
        chartView.loadSymbol(this.marketCode);
    }

    @Keep
    public void loadData(String marketCode, OnLoadCallback loadCallback) {
        // The callback is stored before loading, so the first quote reaches it. It stays in place
        // and is notified again for every later quote.
        this.loadCallback = loadCallback;
        loadData(marketCode);
    }

    @Override
    public void setForeInfoRealData(ForexInfoEntity forexInfoEntity) {
        infoView.setStockInfo(forexInfoEntity);
        // The chart's axis digits follow each quote's precision, and setDigitNum only stores the
        // value until the chart is first filled.
        chartView.setDigitNum(forexInfoEntity.getPrice_precision());
        if (loadCallback != null) {
            loadCallback.onSuccess(forexInfoEntity);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        infoPresenter.release();
        super.onDetachedFromWindow();
    }

    @Keep
    public interface OnLoadCallback {

        void onSuccess(ForexInfoEntity forexInfoEntity);
    }
}
