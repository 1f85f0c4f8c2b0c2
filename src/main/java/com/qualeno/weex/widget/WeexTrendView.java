/*
 * Trend chart panel with five time-range tabs above a TrendChart and a loading spinner. Clicking a
 * tab highlights it, shows the spinner and passes the matching TimeRange to the
 * ChartOptionsListener. The caller then loads data and calls one of the four set*TrendData
 * methods. Each of those hides the spinner, converts the entities through TrendDataUtil, builds
 * one or two TrendLines, sets the chart window to cover every point, and schedules a redraw. At
 * construction the chart starts with no lines, a fixed 50-point window and the one-month tab
 * selected.
 */
package com.qualeno.weex.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.weex.R;
import com.qualeno.weex.theme.ColorResolver;
import com.qualeno.weex.entity.chart.TrendEntity;
import com.qualeno.weex.utils.TrendDataUtil;
import com.qualeno.weex.widget.trend.data.TrendLine;
import com.qualeno.weex.widget.trend.data.TrendPoint;
import com.qualeno.weex.widget.trend.chart.TrendChart;

import java.util.ArrayList;
import java.util.List;

public class WeexTrendView extends RelativeLayout implements View.OnClickListener {
    private TrendChart mTrendChart;
    private TextView mTvMonth1;
    private TextView mTvMonth3;
    private TextView mTvYear1;
    private TextView mTvYear3;
    private TextView mTvYear5;
    private ContentLoadingProgressBar mLoadingView;
    /**
     * Must be set before any tab click, because onClick calls it without a null check.
     */
    private ChartOptionsListener listener;
    /**
     * The order here is the index order used by setTextViewBgSelected and matches the TimeRange
     * order.
     */
    private TextView[] mTextViews;

    public WeexTrendView(Context context) {
        super(context);
        initView();
    }

    public WeexTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WeexTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Each tab maps to its index in mTextViews (0 to 4) and to the TimeRange of the same
        // position.
        if (v.getId() == R.id.tv_month_1) {
            setTextViewBgSelected(0);
            listener.onClick(TimeRange.MONTH_1);
        } else if (v.getId() == R.id.tv_month_3) {

            setTextViewBgSelected(1);
            listener.onClick(TimeRange.MONTH_3);
        } else if (v.getId() == R.id.tv_year_1) {

            setTextViewBgSelected(2);
            listener.onClick(TimeRange.YEAR_1);
        } else if (v.getId() == R.id.tv_year_3) {

            setTextViewBgSelected(3);
            listener.onClick(TimeRange.YEAR_3);
        } else if (v.getId() == R.id.tv_year_5) {
            setTextViewBgSelected(4);
            listener.onClick(TimeRange.YEAR_5);
        }
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_trend, this);
        mTrendChart = (TrendChart) findViewById(R.id.trend_chart);
        mTvMonth1 = (TextView) findViewById(R.id.tv_month_1);
        mTvMonth3 = (TextView) findViewById(R.id.tv_month_3);
        mTvYear1 = (TextView) findViewById(R.id.tv_year_1);
        mTvYear3 = (TextView) findViewById(R.id.tv_year_3);
        mTvYear5 = (TextView) findViewById(R.id.tv_year_5);
        mLoadingView = (ContentLoadingProgressBar) findViewById(R.id.progress_bar);

        // Built before the listener loop and setTextViewBgSelected, both of which iterate it.
        mTextViews = new TextView[]{mTvMonth1, mTvMonth3, mTvYear1, mTvYear3, mTvYear5};

        for (TextView textView : mTextViews) {
            textView.setOnClickListener(this);
        }
        // Selects the first tab and shows the spinner until the first set*TrendData call hides it.
        setTextViewBgSelected(0);

        ArrayList<TrendLine<TrendPoint>> lines = new ArrayList<>();

        // An empty line list, so nothing is plotted before data arrives.
        mTrendChart.setLinesData(lines);

        // Window starts at index 0 and shows 50 points, with min and max both 50 so the window
        // size is fixed.
        mTrendChart.withDisplayFrom(0).
                withDisplayNumber(50).
                withMaxDisplayNum(50).
                withMinDisplayNum(50);
    }

    /**
     * Bundles one series with its legend name and colour, as each set*TrendData method needs for
     * its lines.
     */
    private TrendLine<TrendPoint> getLineEntity(List<TrendPoint> data, String name, int color) {
        TrendLine<TrendPoint> line = new TrendLine<>();
        line.setName(name);
        line.setColor(color);
        line.setData(data);
        return line;
    }

    /**
     * Percentage earnings: one line built from toEarningPoints and labelled with the earning-trend
     * string plus "%".
     */
    public void setEarningTrendData(List<TrendEntity> entities) {

        // The spinner is hidden first; setTextViewBgSelected is what shows it again.
        mLoadingView.setVisibility(GONE);
        // A raw List; its size sets the display window, so every converted item is shown.
        List fundItems = TrendDataUtil.toTrendItems(entities);
        List<TrendLine<TrendPoint>> lines = new ArrayList<>();
        lines.add(getLineEntity(TrendDataUtil.toEarningPoints(fundItems),
                getContext().getString(R.string.weex_text_earning_trend) + "%",
                ColorResolver.getInstance().getLineColor()));
        mTrendChart.setLinesData(lines);
        // Setting display, max and min all to the item count shows the whole series with no zoom
        // range, e.g. 120 items means a fixed 120-point window.
        mTrendChart.withDisplayFrom(0).
                withDisplayNumber(fundItems.size()).
                withMaxDisplayNum(fundItems.size()).
                withMinDisplayNum(fundItems.size());
        // postInvalidate schedules the redraw rather than drawing at once.
        mTrendChart.postInvalidate();
    }


    /**
     * Same steps as setEarningTrendData, but labelled with the per-10000 earnings string and
     * without a "%" suffix.
     */
    public void setEarningMMTrendData(List<TrendEntity> entities) {
        mLoadingView.setVisibility(GONE);
        List fundItems = TrendDataUtil.toTrendItems(entities);

        List<TrendLine<TrendPoint>> lines = new ArrayList<>();
        lines.add(getLineEntity(TrendDataUtil.toEarningPoints(fundItems),
                getContext().getString(R.string.weex_text_earning_per_10000),
                ColorResolver.getInstance().getLineColor()));
        mTrendChart.setLinesData(lines);
        mTrendChart.withDisplayFrom(0).
                withDisplayNumber(fundItems.size()).
                withMaxDisplayNum(fundItems.size()).
                withMinDisplayNum(fundItems.size());
        mTrendChart.postInvalidate();
    }

    /**
     * Plots two lines from the same items: NAV_PRICE in a fixed blue and ADJUSTED_PRICE in the
     * theme line colour.
     */
    public void setNavTrendData(List<TrendEntity> entities) {
        mLoadingView.setVisibility(GONE);

        List fundItems = TrendDataUtil.toTrendItems(entities);

        List<TrendLine<TrendPoint>> lines = new ArrayList<>();
        lines.add(getLineEntity(TrendDataUtil.toPricePoints(fundItems, TrendDataUtil.PriceType.NAV_PRICE),
                "单位净值",
                Color.parseColor("#54BAFD")));
        lines.add(getLineEntity(TrendDataUtil.toPricePoints(fundItems, TrendDataUtil.PriceType.ADJUSTED_PRICE), "累计净值", ColorResolver.getInstance().getLineColor()));
        mTrendChart.setLinesData(lines);
        mTrendChart.withDisplayFrom(0).
                withDisplayNumber(fundItems.size()).
                withMaxDisplayNum(fundItems.size()).
                withMinDisplayNum(fundItems.size());
        mTrendChart.postInvalidate();
    }

    /**
     * One price line converted with a null price type, labelled with the seven-day annualized
     * yield string.
     */
    public void setNavMMTrendData(List<TrendEntity> entities) {
        mLoadingView.setVisibility(GONE);
        List fundItems = TrendDataUtil.toTrendItems(entities);

        List<TrendLine<TrendPoint>> lines = new ArrayList<>();
        lines.add(getLineEntity(TrendDataUtil.toPricePoints(fundItems, null),
                getContext().getString(R.string.weex_text_seven_days_annualized_yield),
                Color.parseColor("#54BAFD")));
        mTrendChart.setLinesData(lines);
        mTrendChart.withDisplayFrom(0).
                withDisplayNumber(fundItems.size()).
                withMaxDisplayNum(fundItems.size()).
                withMinDisplayNum(fundItems.size());

        mTrendChart.postInvalidate();
    }

    /**
     * The argument is a tab index, not a view id. Every call also shows the loading spinner,
     * including the first call from initView.
     */
    private void setTextViewBgSelected(int id) {
        mLoadingView.setVisibility(View.VISIBLE);
        for (int i = 0; i < mTextViews.length; i++) {
            if (id == i) {
                mTextViews[i].setBackgroundResource(R.drawable.weex_border_line_chart_options_selected);
                mTextViews[i].setTextColor(ContextCompat.getColor(getContext(), R.color.weex_text_chart_option_selected));
            } else {
                mTextViews[i].setBackgroundResource(R.drawable.weex_border_line_chart_options_unselected);
                mTextViews[i].setTextColor(ContextCompat.getColor(getContext(), R.color.weex_text_chart_option_unselected));
            }
        }
    }

    /**
     * Receives the TimeRange of the tapped tab; the view expects new data through a set*TrendData
     * call afterwards.
     */
    public interface ChartOptionsListener {
        void onClick(TimeRange timeRange);
    }

    public void setOnChartOptionsClickListener(ChartOptionsListener listener) {
        this.listener = listener;
    }

    /**
     * Declared in the same order as the tabs in mTextViews.
     */
    public enum TimeRange {
        MONTH_1,
        MONTH_3,
        YEAR_1,
        YEAR_3,
        YEAR_5
    }
}
