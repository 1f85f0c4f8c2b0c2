/*
 * Overlay that shows the time, value and change of the chart point being pressed. It inflates
 * view_single_long_press, starts hidden and becomes visible only through showPressInfo; callers
 * hide it again with setVisibility. Its colours come from the inherited chart fields and are
 * applied in a delayed step.
 */
package com.zaltenia.marketlibrary.ui.single.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.util.PriceFormatter;

/**
 * 按压图表时，显示上部的“时间，价格，涨跌幅”的view
 */

public class SinglePressInfoView extends BaseChartView {
    private TextView timeView;
    private TextView priceView;
    private TextView pcpView;

    public SinglePressInfoView(Context context) {
        this(context, null);
    }

    public SinglePressInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SinglePressInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * 加载View
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_long_press, this);
        // Starts GONE, so nothing shows until the first press.
        setVisibility(GONE);

        timeView = (TextView) findViewById(R.id.tv_time);
        priceView = (TextView) findViewById(R.id.tv_price);
        pcpView = (TextView) findViewById(R.id.tv_pcp);

        // 延迟应用颜色
        postDelayed(() -> applyColors(), 50);
    }

    /**
     * 应用颜色
     */
    private void applyColors() {
        // Runs 50 ms after construction through postDelayed, so until then the background and the
        // three texts keep the layout's own colours.
        setBackgroundColor(chartInfoBackgroundColor);
        timeView.setTextColor(secondaryTextColor);
        priceView.setTextColor(secondaryTextColor);
        pcpView.setTextColor(secondaryTextColor);
    }

    /**
     * 显示按压时图表上方的数据信息
     */
    public void showPressInfo(String time, double v, double vChangeRate, int dec, String financeType) {
        setVisibility(VISIBLE);
        timeView.setText(time);
        priceView.setText(PriceFormatter.formatPrice(v, dec));
        // TextUtils.equals is null-safe, so a null financeType takes the percent branch. "shibor"
        // values get a BP suffix instead, e.g. a formatted "3.50" shows "3.50BP" rather than
        // "3.50%".
        if (TextUtils.equals(financeType, "shibor")) {
            pcpView.setText(String.format("%sBP", PriceFormatter.formatPrice(vChangeRate, 2)));
        } else {
            pcpView.setText(String.format("%s%%", PriceFormatter.formatPrice(vChangeRate, 2)));
        }
    }
}
