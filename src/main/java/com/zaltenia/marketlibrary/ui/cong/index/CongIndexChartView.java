/*
 * Holds a line chart and a candle chart in one layout, showing one and hiding the other according
 * to the candle-mode flag. Most setters pass the same value to both children, so either can be
 * shown without being reconfigured; line-single reaches only the line chart.
 */
package com.zaltenia.marketlibrary.ui.cong.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.ui.cong.candle.CongCandleChartView;
import com.zaltenia.marketlibrary.ui.cong.line.CongLineChartView;
import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

public class CongIndexChartView extends BaseChartView {
    private CongLineChartView lineView;
    private CongCandleChartView candleView;
    /**
     * False until setCandleMode is called, so the line chart is shown first.
     */
    private boolean candleMode;

    public CongIndexChartView(Context context) {
        this(context, null);
    }

    public CongIndexChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CongIndexChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_cong_index_chart, this);
        lineView = (CongLineChartView) findViewById(R.id.view_cong_line);
        candleView = (CongCandleChartView) findViewById(R.id.view_cong_candle);
        // Runs inside the constructor, where candleMode is still false, so this always shows the
        // line view and hides the candle view.
        candleView.setVisibility(candleMode ? VISIBLE : GONE);
        lineView.setVisibility(candleMode ? GONE : VISIBLE);
    }

    public void setCandleMode(boolean candleMode) {
        this.candleMode = candleMode;
        // The two views always get opposite visibility, and GONE rather than INVISIBLE means the
        // hidden one takes no layout space.
        candleView.setVisibility(this.candleMode ? VISIBLE : GONE);
        lineView.setVisibility(this.candleMode ? GONE : VISIBLE);
    }

    public void setLineSingle(boolean lineSingle) {
        lineView.setLineSingle(lineSingle);
    }

    public void setThumbnailNeedMove(boolean thumbnailNeedMove) {
        lineView.setThumbnailNeedMove(thumbnailNeedMove);
        candleView.setThumbnailNeedMove(thumbnailNeedMove);
    }

    public BaseChartView getCandleView() {
        return candleView;
    }

    public BaseChartView getLinesView() {
        return lineView;
    }

    /**
     * Returns the tab layout of whichever child is visible, checking the line view first; returns
     * null if other code has hidden both.
     */
    public TabLayout getTabLayout() {
        if (this.lineView.getVisibility() == VISIBLE)
            return this.lineView.getTabLayout();
        if (this.candleView.getVisibility() == VISIBLE)
            return this.candleView.getTabLayout();
        return null;
    }

    public void setDigitNum(int digitNum) {
        lineView.setDigitNum(digitNum);
        candleView.setDigitNum(digitNum);
    }

    public void setLabels(String strategyId, String stockCode) {
        lineView.setLabels(strategyId, stockCode);
        candleView.setLabels(strategyId, stockCode);
    }

    /**
     * Applied to both children so switching modes keeps the same sliding behaviour.
     */
    public void setSlipEnabled(boolean enable) {
        lineView.setSlipEnabled(enable);
        candleView.setSlipEnabled(enable);
    }
}
