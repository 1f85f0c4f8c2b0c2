/*
 * Builds a single-chart market view from the view_a_chart_single layout. It binds the inherited
 * tab, progress, error, five-level panel, K-line, trend and long-press info views, and hides the
 * top bar. Callers can set how many candles show, receive the chart's start and end time, and
 * limit the K-line to candles only. kLineUnusualPoints keeps its callback so that each tab switch
 * sends the callback an empty report. When points are given, they are drawn on a later UI-thread
 * message at the candle chart's offset within this view's parent.
 */
package com.zaltenia.marketlibrary.ui.national.asingle;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.callback.OnChartStartEndTimeCallback;
import com.zaltenia.marketlibrary.callback.OnMarketUnusualPointsCallback;
import com.zaltenia.marketlibrary.chart.MASlipCandleStickChart;
import com.zaltenia.marketlibrary.chart.SlipCandleStickChart;
import com.zaltenia.marketlibrary.ui.national.AChartView;
import com.zaltenia.marketlibrary.ui.national.ATrendView;
import com.zaltenia.marketlibrary.ui.national.EmptyView;
import com.zaltenia.marketlibrary.ui.national.FiveAndDetailView;
import com.zaltenia.marketlibrary.ui.national.detail.NormalLongPressFullInfoView;
import com.zaltenia.marketlibrary.ui.national.detail.NormalLongPressInfoView;
import com.zaltenia.marketlibrary.ui.national.detail.TrendLongPressInfoView;
import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

import java.util.List;

public class ASingleChartView extends AChartView {

    /**
     * Tab positions counted up from TREND_INDEX = 0, so K_DAY_INDEX is 2 and K_60_MIN_INDEX is 8.
     */
    public static final int TREND_INDEX = 0;
    public static final int TREND_FIVE_INDEX = TREND_INDEX + 1;
    public static final int K_DAY_INDEX = TREND_INDEX + 2;
    public static final int K_WEEK_INDEX = TREND_INDEX + 3;
    public static final int K_MONTH_INDEX = TREND_INDEX + 4;
    public static final int K_5_MIN_INDEX = TREND_INDEX + 5;
    public static final int K_15_MIN_INDEX = TREND_INDEX + 6;
    public static final int K_30_MIN_INDEX = TREND_INDEX + 7;
    public static final int K_60_MIN_INDEX = TREND_INDEX + 8;

    /**
     * Last callback given to kLineUnusualPoints; it is kept even when no points came with it, so
     * switchTab can still notify it.
     */
    private OnMarketUnusualPointsCallback unusualPointsCallback2;

    public ASingleChartView(Context context) {
        this(context, null);
    }

    public ASingleChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ASingleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        // Inflates into this view itself, which every findViewById below depends on.
        View.inflate(getContext(), R.layout.view_a_chart_single, this);

        topView = (View) findViewById(R.id.top_view);
        tabLayout = (TabLayout) findViewById(R.id.tl_a_chart);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        errorText = (TextView) findViewById(R.id.tv_load_failure);
        fiveGrpView = (FiveAndDetailView) findViewById(R.id.view_five_grp);
        kLineView = (ConciseAKLineView) findViewById(R.id.view_k);
        trendView = (ATrendView) findViewById(R.id.view_trend);
        candleChart = (MASlipCandleStickChart) findViewById(R.id.k_chart);
        emptyView = (EmptyView) findViewById(R.id.tv_empty);
        pressInfoView = (NormalLongPressInfoView) findViewById(R.id.view_press_info);
        fullPressInfoView = (NormalLongPressFullInfoView) findViewById(R.id.view_full_press_info);
        trendPressInfoView = (TrendLongPressInfoView) findViewById(R.id.view_press_info_trend);
        // Looked up inside trendView, so trendView must be bound first.
        trendParent = (FrameLayout) trendView.findViewById(R.id.fl_trend_parent);

        topView.setVisibility(GONE);
    }

    @Override
    public void switchTab(int index) {
        super.switchTab(index);
        // After the base tab switch, a registered callback gets the same empty report that
        // loadUnusualPoints sends when it cannot place points.
        if (unusualPointsCallback2 != null) {
            unusualPointsCallback2.getUnusualPoints(false, null, null, 0);
        }
    }

    public void defaultDisplayNum(int num) {
        // Zero or negative counts are ignored, and the chart keeps its current display count.
        if (num > 0) {
            candleChart.setDisplayNum(num);
        }
    }

    public void getStartEndTime(OnChartStartEndTimeCallback callback) {
        // Only registers the callback on the candle chart; results arrive whenever the chart calls
        // it.
        candleChart.setOnChartStartEndTimeCallback(callback);
    }


    @Override
    protected int getCandleCount() {
        // Same candle count as ADetailChartView.
        return 380;
    }

    @Override
    protected boolean isSingleChart() {
        return true;

    }

    /**
     * Casts kLineView, which bindViews takes from the layout as a ConciseAKLineView, and forwards
     * the flag to it.
     */
    public void isOnlyKCandle(boolean only) {
        ((ConciseAKLineView)kLineView).isOnlyKCandle(only);
    }

    public void kLineUnusualPoints(final List<Long> unusualPoints, final OnMarketUnusualPointsCallback unusualPointsCallback) {
        // Stored before the checks, so a null or empty list still registers the callback for later
        // tab switches.
        unusualPointsCallback2 = unusualPointsCallback;
        if (unusualPoints != null && !unusualPoints.isEmpty() && unusualPointsCallback != null) {
            // post defers the drawing to a later message on the UI thread instead of running it
            // inside this call.
            post(new Runnable() {
                @Override
                public void run() {
                    loadUnusualPoints(unusualPoints, unusualPointsCallback);
                }
            });
        }
    }

    private void loadUnusualPoints(List<Long> unusualPoints, OnMarketUnusualPointsCallback callback) {

        // Offsets within this view plus this view's own left and top give the chart's position in
        // the parent. Example: chart at (10, 40) inside this view, this view at (0, 200), so
        // points are placed from (10, 240).
        Rect rect = getViewRectInChart(candleChart);
        SlipCandleStickChart chart = candleChart;
        if (chart != null && rect != null) {
            chart.showUnusualPoints(unusualPoints, callback, rect.left + getLeft(), rect.top + getTop());
        } else {
            // Without a chart, the callback gets the empty report instead.
            callback.getUnusualPoints(false, null, null, 0);
        }
    }

    // 计算 view 相对于外层 ASingleChartView 的位置
    public static Rect getViewRectInChart(View v) {
        Rect rect = new Rect();
        try {
            // Sums the left and top of v and of each ancestor below the ASingleChartView, leaving
            // out that view's own offset. Example: v at (5, 10) in a FrameLayout at (0, 30) gives
            // (5, 40).
            rect.left = v.getLeft();
            rect.top = v.getTop();
            ViewGroup parent = (ViewGroup) v.getParent();
            while (!(parent instanceof ASingleChartView)) {
                rect.left += parent.getLeft();
                rect.top += parent.getTop();
                parent = (ViewGroup) parent.getParent();
            }
        } catch (Exception e) {
            // If the walk never meets an ASingleChartView, casting or reading a parent that is
            // null or not a ViewGroup throws. The exception is logged here, and the offsets summed
            // so far are returned.
            e.printStackTrace();
        }
        return rect;
    }
}
