/*
 * A reduced K-line view that inflates the concise layout into the inherited chart, volume, MACD,
 * line and side-option fields. isOnlyKCandle sets one flag here and hides the side options through
 * showSideOptions. It also passes the flag to the main chart, which then skips its line and
 * indicator drawing. While the flag is set, showActiveChart does nothing.
 */
package com.zaltenia.marketlibrary.ui.national.asingle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.chart.ColoredSlipStickChart;
import com.zaltenia.marketlibrary.chart.MACDChart;
import com.zaltenia.marketlibrary.chart.SlipLineChart;
import com.zaltenia.marketlibrary.ui.national.AKLineView;
import com.zaltenia.marketlibrary.ui.national.full.SideOptionalView;

/**
 * 精简版K线
 *
 */

public class ConciseAKLineView extends AKLineView {
    /**
     * Mirrors the flag held by the main chart; only isOnlyKCandle sets it.
     */
    private boolean onlyKCandle;

    public ConciseAKLineView(Context context) {
        super(context);
    }

    public ConciseAKLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConciseAKLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        View.inflate(getContext(), R.layout.view_a_kline_concise, this);

        sideView = (SideOptionalView) findViewById(R.id.sov_side);
        // Must be a ConciseMASlipCandleStickChart in the layout, since isOnlyKCandle casts it.
        mainChart = (ConciseMASlipCandleStickChart) findViewById(R.id.k_chart);
        volumeChart = (ColoredSlipStickChart) findViewById(R.id.k_volume_chart);
        macdChart = (MACDChart) findViewById(R.id.k_macd_chart);
        lineChart = (SlipLineChart) findViewById(R.id.k_line_chart);
        fuquanText = (TextView) findViewById(R.id.tv_fuquan);
        // Found inside sideView, so sideView has to be bound first.
        sideTypeLayout = (LinearLayout) sideView.findViewById(R.id.ll_side_type);
        lineDivider = sideView.findViewById(R.id.line);
        logoImage = (ImageView) findViewById(R.id.logo_kline);
    }

    @Override
    protected void showActiveChart() {
        // When only candles are wanted, the base switch to the active chart is skipped entirely.
        if (!onlyKCandle) {
            super.showActiveChart();
        }
    }

    public void isOnlyKCandle(boolean only) {
        // Only stores values; they take effect the next time showActiveChart or the chart's
        // drawing runs.
        onlyKCandle = only;
        showSideOptions = !only;

        ((ConciseMASlipCandleStickChart)mainChart).setOnlyKCandle(only);
    }
}
