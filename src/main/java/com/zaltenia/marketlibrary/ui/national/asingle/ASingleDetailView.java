/*
 * Single-stock detail container on BaseAView that shows only a chart. getInfoView returns null,
 * and getChartView builds a new ASingleChartView and remembers it so chartView can hand it out;
 * loadData just forwards to the base.
 */
package com.zaltenia.marketlibrary.ui.national.asingle;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.ui.national.BaseAView;

public class ASingleDetailView extends BaseAView {

    private ASingleChartView chartViewRef;

    public ASingleDetailView(Context context) {
        super(context);
    }

    public ASingleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASingleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseChartView getInfoView() {
        return null;
    }

    @Override
    protected ASingleChartView getChartView() {
        // Builds a new chart view on each call; chartViewRef points at the latest one and stays
        // null until the base asks for one.
        chartViewRef = new ASingleChartView(getContext());
        return chartViewRef;
    }

    public ASingleChartView chartView() {
        return chartViewRef;
    }

    @Override
    public void loadData(String securityCode, int position) {
        super.loadData(securityCode, position);
    }

}
