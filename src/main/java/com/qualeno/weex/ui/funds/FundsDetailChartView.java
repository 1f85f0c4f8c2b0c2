/*
 * Chart panel with two tab labels over a pager of two trend views, with the earning trend at page
 * 0 and the NAV trend at page 1. The hosting screen calls setData to label the tabs by fund type,
 * then createChart to build the IFastApi client and attach period-option listeners, then the two
 * load methods. Each load sends its request on the io scheduler, observes on the Android main
 * thread and hands results to subscriber classes built with this view and the fund type.
 * setEarningChartData and setNavChartData route a list to the trend-view setter for MM or for
 * every other fund type.
 */
package com.qualeno.weex.ui.funds;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualeno.weex.R;
import com.qualeno.weex.enums.FundType;
import com.qualeno.weex.entity.chart.TrendEntity;
import com.qualeno.weex.entity.funds.FundDetailEntity;
import com.qualeno.weex.rest.ApiUtil;
import com.qualeno.weex.rest.api.ifast_only.IFastApi;
import com.qualeno.weex.widget.WeexTrendView;
import com.qualeno.weex.widget.WeexViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FundsDetailChartView extends FrameLayout implements View.OnClickListener {
    private TextView mTvEarningsTrend;
    private TextView mTvNavTrend;
    /**
     * Null until createChart runs, so the load methods must not be called before it.
     */
    private IFastApi mIFastApi;
    private WeexViewPager mVpChart;
    private ChartPagerAdapter mChartAdapter;
    private WeexTrendView mTrendViewEarning;
    private WeexTrendView mTrendViewNav;

    public FundsDetailChartView(Context context) {
        this(context, null);
    }

    public FundsDetailChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FundsDetailChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_funds_detail_chart, this);

        mTvEarningsTrend = (TextView) findViewById(R.id.tv_earnings_trend);
        mTvNavTrend = (TextView) findViewById(R.id.tv_nav_trend);
        mVpChart = (WeexViewPager) findViewById(R.id.vp_chart);

        mTvEarningsTrend.setOnClickListener(this);
        mTvNavTrend.setOnClickListener(this);

        mTrendViewEarning = new WeexTrendView(getContext());
        mTrendViewNav = new WeexTrendView(getContext());

        // List order fixes the page indexes that selectChartOptions passes to setCurrentItem: 0 is
        // the earning chart, 1 is the NAV chart.
        List<View> viewList = new ArrayList<>();
        viewList.add(mTrendViewEarning);
        viewList.add(mTrendViewNav);

        mChartAdapter = new ChartPagerAdapter(viewList);

        mVpChart.setAdapter(mChartAdapter);

        mVpChart.addOnPageChangeListener(new ChartPageChangeListener(this));
    }

    public void createChart(final FundType fundType, final String productCode) {
        // IFastApi's package contains ifast_only, so this client uses the REQUEST_IFAST base URL,
        // with a Bearer header when WeexUtil.hasAccessToken() is true; each call to createChart
        // replaces the previous client.
        mIFastApi = ApiUtil.createApi(IFastApi.class);

        // Each listener is built with this view and the fundType and productCode given here, so it
        // stays tied to this fund.
        mTrendViewEarning.setOnChartOptionsClickListener(new EarningOptionsClickListener(this, fundType, productCode));

        mTrendViewNav.setOnChartOptionsClickListener(new NavOptionsClickListener(this, fundType, productCode));
    }

    public void setData(FundDetailEntity entity) {
        FundType fundType = FundType.fromCode(entity.getMainCode());
        // Only MM switches both tab texts to a different pair of string resources; every other
        // fund type shares the default pair.
        switch (fundType) {
            case MM:
                mTvEarningsTrend.setText(getContext().getString(R.string.weex_text_earning_per_10000_trend));
                mTvNavTrend.setText(getContext().getString(R.string.weex_text_seven_days_annualized_yield));
                break;
            default:
                mTvEarningsTrend.setText(getContext().getString(R.string.weex_text_earning_trend));
                mTvNavTrend.setText(getContext().getString(R.string.weex_text_nav_trend));
                break;
        }
    }

    /**
     * Highlights one tab, greys the other and moves the pager; e.g. NAV_TREND colours tv_nav_trend
     * as selected and shows page 1.
     */
    final void selectChartOptions(ChartOption option) {
        switch (option) {
            case EARNING_TREND:
                mTvEarningsTrend.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.weex_chart_options_selected));
                mTvNavTrend.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.weex_chart_options_unselected));
                mVpChart.setCurrentItem(0);
                break;
            case NAV_TREND:
                mTvNavTrend.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.weex_chart_options_selected));
                mTvEarningsTrend.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.weex_chart_options_unselected));
                mVpChart.setCurrentItem(1);
                break;
        }
    }

    public void loadEarningTrend(FundType fundType, String productCode) {
        // The first load uses the period "month_1"; the three-argument form takes any other
        // period.
        loadEarningTrend(fundType, productCode, "month_1");
    }

    final void loadEarningTrend(FundType fundType, String productCode, String period) {
        // A null fundType sends no request and leaves the chart as it is.
        if (fundType != null) {
            switch (fundType) {
                case MM:
                    // For MM the earning chart is fed from getNavTrend rather than
                    // getEarningTrend, so both MM loads hit the same endpoint and differ only in
                    // subscriber and error handler.
                    mIFastApi.getNavTrend(period, productCode)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new EarningMMTrendSubscriber(this, fundType), new EarningMMErrorHandler(this));
                    break;
                default:
                    // subscribeOn runs the request on the io scheduler wherever it sits in the
                    // chain, and observeOn delivers results on the main thread, where the views
                    // are touched.
                    mIFastApi.getEarningTrend(period, productCode)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new EarningTrendSubscriber(this, fundType), new EarningTrendErrorHandler(this));
                    break;
            }
        }
    }

    public void loadNavTrend(FundType fundType, String productCode) {
        loadNavTrend(fundType, productCode, "month_1");
    }

    final void loadNavTrend(FundType fundType, String productCode, String period) {
        if (fundType != null) {
            switch (fundType) {
                case MM:
                    mIFastApi.getNavTrend(period, productCode)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new NavMMTrendSubscriber(this, fundType), new NavMMErrorHandler(this));
                    break;
                default:
                    mIFastApi.getNavTrend(period, productCode)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new NavTrendSubscriber(this, fundType), new NavTrendErrorHandler(this));
                    break;
            }
        }
    }

    /**
     * Picks the MM-specific or the general setter on the earning trend view; the switch needs a
     * non-null fundType.
     */
    final void setEarningChartData(List<TrendEntity> list, FundType fundType) {
        switch (fundType) {
            case MM:
                mTrendViewEarning.setEarningMMTrendData(list);
                break;
            default:
                mTrendViewEarning.setEarningTrendData(list);
                break;
        }
    }

    final void setNavChartData(List<TrendEntity> list, FundType fundType) {
        switch (fundType) {
            case MM:
                mTrendViewNav.setNavMMTrendData(list);
                break;
            default:
                mTrendViewNav.setNavTrendData(list);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tab taps only restyle the tabs and switch pages; they start no request.
        if (v.getId() == R.id.tv_earnings_trend) {
            selectChartOptions(ChartOption.EARNING_TREND);
        } else if (v.getId() == R.id.tv_nav_trend) {
            selectChartOptions(ChartOption.NAV_TREND);
        }
    }

    enum ChartOption {
        EARNING_TREND, NAV_TREND
    }
}
