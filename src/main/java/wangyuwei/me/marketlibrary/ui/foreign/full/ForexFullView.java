/*
 * Full-screen forex market screen that pairs a ForexFullChartView with a ForexFullInfoView and
 * feeds both from a ForexDataPresenter. loadData passes the code to the base class, then asks the
 * presenter for quote data and the chart for its symbol using marketCode. The presenter's callback
 * fills the header and sets the chart's decimal digits from the price precision. The header's
 * refresh button reloads the current code, and its close button finishes the hosting Activity.
 */
package wangyuwei.me.marketlibrary.ui.foreign.full;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import wangyuwei.me.marketlibrary.entity.forex.ForexInfoEntity;
import wangyuwei.me.marketlibrary.ui.base.BaseInfoView;
import wangyuwei.me.marketlibrary.ui.base.BaseMarketView;
import wangyuwei.me.marketlibrary.ui.foreign.ForexChartView;
import wangyuwei.me.marketlibrary.ui.foreign.ForexDataPresenter;

public class ForexFullView extends BaseMarketView<ForexChartView, ForexFullInfoView> implements ForexDataPresenter.ForexDataCallback {
    private ForexDataPresenter presenter;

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
    protected void initViews(AttributeSet attrs) {
        super.initViews(attrs);
        chartView.setShowVolume(false);
        presenter = new ForexDataPresenter(this);
        infoView.setOnFullInfoCallback(new BaseInfoView.FullInfoCallback() {
            @Override
            public void onExpand() {
                loadData(marketCode);
            }

            // Casts the context, so this view must be created with an Activity context or the
            // close tap throws ClassCastException.
            @Override
            public void onCollapse() {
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
    public void loadData(String code) {
        super.loadData(code);
        presenter.requestData(marketCode);
        chartView.loadSymbol(marketCode);
    }

    @Override
    public void setForeInfoRealData(ForexInfoEntity foreInfoRealData) {
        infoView.setStockInfo(foreInfoRealData);
        chartView.setDigitNum(foreInfoRealData.getPrice_precision());
    }
}
