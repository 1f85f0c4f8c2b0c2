/*
 * Overlay that shows three labelled values and a time while a chart is long-pressed. It starts
 * hidden and becomes visible on the first updateValues call. That call formats each value to the
 * given number of decimals and colours each title with the colour passed for it. Default text and
 * background colours come from the BaseChartView fields and are applied shortly after inflation.
 */
package com.zaltenia.marketlibrary.ui.national.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.util.NumberFormatter;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;

public class CongLineLongPressInfoView extends BaseChartView {
    private TextView ethTitleView;
    private TextView usdTitleView;

    private TextView btcValueView;
    private TextView ethValueView;
    private TextView usdValueView;

    private TextView timeView;
    private TextView btcTitleView;

    public CongLineLongPressInfoView(Context context) {
        this(context, null);
    }

    public CongLineLongPressInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CongLineLongPressInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        // All constructors chain here, so the layout is inflated exactly once.
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_cong_detail_long_press_info, this);
        // Hidden until updateValues makes it visible.
        this.setVisibility(GONE);

        btcTitleView = (TextView) findViewById(R.id.tv_btc_title);
        ethTitleView = (TextView) findViewById(R.id.tv_eth_title);
        usdTitleView = (TextView) findViewById(R.id.tv_usd_title);

        btcValueView = (TextView) findViewById(R.id.tv_btc_value);
        ethValueView = (TextView) findViewById(R.id.tv_eth_value);
        usdValueView = (TextView) findViewById(R.id.tv_usd_value);

        timeView = (TextView) findViewById(R.id.tv_time);

        // Posted with a 50 ms delay, so the colour fields are read at that later time rather than
        // during construction.
        postDelayed(this::updateTextColors, 50);
    }

    private void updateTextColors() {
        btcTitleView.setTextColor(titleTextColor);
        ethTitleView.setTextColor(titleTextColor);
        usdTitleView.setTextColor(titleTextColor);

        btcValueView.setTextColor(valueTextColor);
        ethValueView.setTextColor(valueTextColor);
        usdValueView.setTextColor(valueTextColor);

        // The time text uses the value colour, not the title colour.
        timeView.setTextColor(valueTextColor);
        this.setBackgroundColor(backgroundColor);
    }

    public void updateValues(double vBtc, double vEth, double vUsd,
                             int cBtc, int cEth, int cUsd,
                             int digit, String time) {
        this.setVisibility(VISIBLE);
        // The exact value -999999.0 counts as missing and is shown as --; every other value goes
        // through NumberFormatter.formatDecimal with digit.
        btcValueView.setText(vBtc == -999999.0 ? "--" : NumberFormatter.formatDecimal(vBtc, digit));
        ethValueView.setText(vEth == -999999.0 ? "--" : NumberFormatter.formatDecimal(vEth, digit));
        usdValueView.setText(vUsd == -999999.0 ? "--" : NumberFormatter.formatDecimal(vUsd, digit));

        timeView.setText(time);

        // Title colours are given on each call and override the titleTextColor set in
        // updateTextColors.
        btcTitleView.setTextColor(cBtc);
        ethTitleView.setTextColor(cEth);
        usdTitleView.setTextColor(cUsd);
    }
}
