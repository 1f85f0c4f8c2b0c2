package com.zaltenia.marketlibrary.ui.national.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenia.marketlibrary.model.KPressInfoEntity;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.util.PriceFormatter;

/**
 * 长按 K 线时在图表上方显示选中的一根：日期、开高低收、涨跌幅与成交量
 */
public class NormalLongPressInfoView extends BaseChartView {

    protected final LinearLayout container;
    protected String infoSource;
    protected String infoUnit;

    public NormalLongPressInfoView(Context context) {
        this(context, null);
    }

    public NormalLongPressInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalLongPressInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
        setVisibility(GONE);
    }

    /**
     * 数据来源与单位（如外汇、虚拟币的报价来源），显示在日期之后
     */
    public void setInfoSource(String source, String unit) {
        this.infoSource = source;
        this.infoUnit = unit;
    }

    protected void addItem(String title, String value, int valueColor) {
        TextView view = new TextView(getContext());
        view.setTextSize(10);
        view.setPadding(0, 0, 12, 0);
        view.setTextColor(valueColor);
        view.setText(title == null ? value : title + " " + value);
        container.addView(view);
    }

    public void setPressInfo(KPressInfoEntity info) {
        if (info == null) {
            return;
        }
        container.removeAllViews();
        setBackgroundColor(chartInfoBackgroundColor);
        int precision = info.pricePrecision;
        int color = PriceFormatter.getChangeColor(getContext(), info.change, 0, positiveColor, negativeColor, chartTextColor);
        addItem(null, infoSource == null ? info.date : info.date + " " + infoSource, chartTextColor);
        addItem("开", PriceFormatter.formatPrice(info.open, precision), chartTextColor);
        addItem("高", PriceFormatter.formatPrice(info.high, precision), chartTextColor);
        addItem("低", PriceFormatter.formatPrice(info.low, precision), chartTextColor);
        addItem("收", PriceFormatter.formatPrice(info.close, precision) + (infoUnit == null ? "" : infoUnit), color);
        addItem("幅", PriceFormatter.formatChange(info.changeRate, 2) + "%", color);
        addItem("量", info.volumeText == null ? PriceFormatter.formatVolume(getContext(), info.volume) : info.volumeText, chartTextColor);
    }
}
