package com.zaltenia.marketlibrary.ui.national.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.model.KPressInfoEntity;
import com.zaltenia.marketlibrary.util.PriceFormatter;

/**
 * 全屏时的 K 线长按信息：在简版之外再列出涨跌额、成交额与均线
 */
public class NormalLongPressFullInfoView extends NormalLongPressInfoView {

    public NormalLongPressFullInfoView(Context context) {
        this(context, null);
    }

    public NormalLongPressFullInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalLongPressFullInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressInfo(KPressInfoEntity info) {
        super.setPressInfo(info);
        if (info == null) {
            return;
        }
        int color = PriceFormatter.getChangeColor(getContext(), info.change, 0, positiveColor, negativeColor, chartTextColor);
        addItem("涨跌", PriceFormatter.formatChange(info.change, info.pricePrecision), color);
        addItem("额", PriceFormatter.formatAmount(getContext(), info.amount), chartTextColor);
        addItem("MA5", PriceFormatter.formatPrice(info.ma5, info.pricePrecision), chartTextColor);
        addItem("MA10", PriceFormatter.formatPrice(info.ma10, info.pricePrecision), chartTextColor);
        addItem("MA20", PriceFormatter.formatPrice(info.ma20, info.pricePrecision), chartTextColor);
    }
}
