/*
 * Composite view that inflates a layout holding an LHBCombineChartView and a two-entry legend made
 * of colored circles and titles. The constructor sets the chart to multi-line mode with exactly
 * 241 points, then creates an LhbTrendPresenter with this view as its callback target. loadData
 * recolors the legend circles and asks the presenter to load the trend. The presenter answers
 * through setData, which hands the lines to the chart and refreshes it. The chained setters
 * forward styling to the chart and return this, and detaching from the window releases the
 * presenter.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.chart.entity.ChartLine;
import com.zaltenia.marketlibrary.chart.entity.ChartPoint;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;

import java.util.List;

public class LHBCombineLineView extends BaseChartView implements LhbTrendPresenter.LhbTrendView {


    private LHBCombineChartView chartView;
    private LinearLayout signLayout;
    private View circle1;
    private TextView signTitle1;
    private View circle2;
    private TextView signTitle2;
    private LhbTrendPresenter dataLoader;

    //买卖比
    private int circle1Color = 0xff1e70f4;
    private int circle2Color = 0xfff7a719;

    public LHBCombineLineView(Context context) {
        this(context, null);
    }

    public LHBCombineLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LHBCombineLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_lhb_combine_line, this);
        chartView = (LHBCombineChartView) findViewById(R.id.view_lhb_trend_line);
        signLayout = (LinearLayout) findViewById(R.id.view_chart_sign);
        circle1 = findViewById(R.id.view_sign_circle1);
        signTitle1 = (TextView) findViewById(R.id.tv_sign_title1);
        circle2 = findViewById(R.id.view_sign_circle2);
        signTitle2 = (TextView) findViewById(R.id.tv_sign_title2);

        //首先取消掉内部左右padding
        chartView.setSidePaddingEnabled(false);
        // The display, maximum and minimum display counts are all 241, so the number of visible
        // points cannot change. The area gradient runs from a partly transparent to a fully
        // transparent version of the first legend blue.
        chartView.setChartMode(ChartMode.MULTI_LINE)
                .setMaCount(0)//ma线 0
                .setLineTopPadding(2)//chartview线上padding
                .setLineBottomPadding(3)
                .setLineColor(0xffe5e5e5)//线的颜色
                .setTextColor(0xffa3a3a3)//字体颜色
                .setGradientColors(new int[]{0x331e70f4, 0x001e70f4})
                .setDisplayNumber(241)
                .setMaxDisplayNumber(241)
                .setMinDisplayNumber(241);
        // Default legend colors, which loadData replaces with the colors it is given.
        setCircleColor(circle1, circle1Color);
        setCircleColor(circle2, circle2Color);
        chartView.setLoadState(2);
        // The presenter keeps this view as its LhbTrendView and is released in
        // onDetachedFromWindow.
        dataLoader = new LhbTrendPresenter(this);
    }

    public LHBCombineLineView chartLineColor(int lineColor) {
        chartView.setLineColor(lineColor);
        return this;
    }

    public LHBCombineLineView chartTextColor(int textColor) {
        chartView.setTextColor(textColor);
        // The text color also applies to both legend titles, so the chart and the legend stay
        // consistent.
        signTitle1.setTextColor(textColor);
        signTitle2.setTextColor(textColor);
        return this;
    }

    public LHBCombineLineView isChartFixedZeroRate(boolean isChartFixedZeroRate) {
        chartView.setFixedZeroRate(isChartFixedZeroRate);
        return this;
    }

    /**
     * 画趋势图区域
     */
    public LHBCombineLineView isDrawArea(boolean drawArea) {
        chartView.setDrawArea(drawArea);
        return this;
    }

    /**
     * 是否隐藏图表标识
     */
    public LHBCombineLineView isHideChartSign(boolean isHideChartSign) {
        // GONE removes the legend from the layout entirely, rather than only hiding it.
        signLayout.setVisibility(isHideChartSign ? GONE : VISIBLE);
        return this;
    }

    /**
     * color1 and color2 are applied to the legend immediately and also passed to the presenter
     * along with obj.
     */
    public void loadData(String obj, int color1, int color2) {
        setCircleColor(circle1, color1);
        setCircleColor(circle2, color2);
        dataLoader.loadTrend(obj, color1, color2);
    }

    @Override
    public void setData(List<ChartLine<ChartPoint>> data) {
        // Entry point for the presenter's result. It replaces all lines on the chart and redraws.
        chartView.setLinesData(data);
        chartView.refresh();
    }

    @Override
    public void showError() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the presenter when the view leaves the window.
        if (dataLoader != null) {
            dataLoader.release();
        }
    }

    public LHBCombineLineView trendGradientAreaColors(int[] startColors) {
        // Replaces the gradient set in initView; the new one is used at the next area draw.
        chartView.setGradientColors(startColors);
        return this;
    }

    private void setCircleColor(View circle, int color) {
        // This only succeeds when the circle's background is a GradientDrawable. Any other
        // background, or none, throws here; the exception is printed and the color is left
        // unchanged.
        try {
            ((GradientDrawable) circle.getBackground()).setColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
