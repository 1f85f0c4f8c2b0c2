package com.zaltenia.marketlibrary.ui.national.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.model.TrendPressInfoEntity;
import com.zaltenia.marketlibrary.util.DateFormatter;
import com.zaltenia.marketlibrary.util.PriceFormatter;

/**
 * 长按分时图时在图表上方显示选中的一分钟（逐项排成一行，同 K 线的长按信息）：时间、价格、均价、涨跌幅与成交量；指数没有均价
 */
public class TrendLongPressInfoView extends NormalLongPressInfoView {

    private String marketType;
    private String securitiesType;
    /**
     * A-share volume arrives in shares and is shown in lots (100 shares); markets that trade
     * other board lots (Hong Kong) show the shares themselves.
     */
    private boolean volumeInLots = true;

    public TrendLongPressInfoView(Context context) {
        this(context, null);
    }

    public TrendLongPressInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrendLongPressInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMarketType(String marketType, String securitiesType) {
        this.marketType = marketType;
        this.securitiesType = securitiesType;
    }

    public void setVolumeInLots(boolean volumeInLots) {
        this.volumeInLots = volumeInLots;
    }

    public void setPressInfo(TrendPressInfoEntity info) {
        if (info == null) {
            return;
        }
        container.removeAllViews();
        setBackgroundColor(chartInfoBackgroundColor);
        int color = PriceFormatter.getChangeColor(getContext(), info.change, 0, positiveColor, negativeColor, chartTextColor);
        addItem(null, DateFormatter.format("HH:mm", info.time), chartTextColor);
        addItem("价", PriceFormatter.formatPrice(info.price, info.pricePrecision), color);
        if (!"index".equals(securitiesType)) {
            addItem("均", PriceFormatter.formatPrice(info.avgPrice, info.pricePrecision), chartTextColor);
        }
        addItem("幅", PriceFormatter.formatChange(info.changeRate, 2) + "%", color);
        addItem("量", PriceFormatter.formatVolume(getContext(), volumeInLots ? info.volume / 100 : info.volume), chartTextColor);
    }
}
