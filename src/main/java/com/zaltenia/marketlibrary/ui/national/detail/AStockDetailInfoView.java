/*
 * Fills a stock quote card from an HSStockEntity; bindData takes a MarketNormalEntity and passes
 * it through unchanged. Colours come from the caller: applyColors sets the plain title and value
 * colours. bindStockInfo then recolours the price row from px_change and, when enabled, open, high
 * and low against the previous close. PriceFlashHelper flashes the last price, and the flash is
 * cancelled on detach.
 */
package com.zaltenia.marketlibrary.ui.national.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.data.model.HSStockEntity;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.util.PriceFlashHelper;
import com.zaltenia.marketlibrary.util.PriceFormatter;
import com.zaltenia.marketlibrary.util.StatusTimeHelper;

/**
 * 个股行情卡片：最新价、涨跌额与涨跌幅，下方为今开、最高、最低、成交量（手）、成交额与换手率。
 * 价格一栏按涨跌着色，开高低可按与昨收的比较着色（setColorPriceEnabled）。
 */
public class AStockDetailInfoView extends FrameLayout {

    private TextView lastPxView;
    private TextView changePxView;
    private TextView changeRateView;
    private TextView statusTimeView;
    /**
     * Six pairs in layout order; bindStockInfo fills values 0 to 5 as open, high, low, volume,
     * amount and turnover ratio.
     */
    private TextView[] titleViews;
    private TextView[] valueViews;

    /**
     * Read on each bind; turning it off leaves colours already set on open, high and low until
     * applyColors resets them.
     */
    private boolean colorPriceEnabled = true;
    private final PriceFlashHelper priceFlashHelper = new PriceFlashHelper();

    public AStockDetailInfoView(Context context) {
        this(context, null);
    }

    public AStockDetailInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AStockDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_a_stock_detail_info, this, true);
        lastPxView = findViewById(R.id.tv_stock_last_px);
        changePxView = findViewById(R.id.tv_stock_pc);
        changeRateView = findViewById(R.id.tv_stock_pcp);
        statusTimeView = findViewById(R.id.tv_status_time);
        titleViews = new TextView[]{findViewById(R.id.tv_title1), findViewById(R.id.tv_title2), findViewById(R.id.tv_title3),
                findViewById(R.id.tv_title4), findViewById(R.id.tv_title5), findViewById(R.id.tv_title6)};
        valueViews = new TextView[]{findViewById(R.id.tv_value1), findViewById(R.id.tv_value2), findViewById(R.id.tv_value3),
                findViewById(R.id.tv_value4), findViewById(R.id.tv_value5), findViewById(R.id.tv_value6)};
    }

    public void setUpdateTextTipVisible(boolean visible) {
        statusTimeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setColorPriceEnabled(boolean colorPriceEnabled) {
        this.colorPriceEnabled = colorPriceEnabled;
    }

    /**
     * Sets every value view, open, high and low included, so calling it after a bind removes the
     * price colouring until the next bind.
     */
    public void applyColors(int titleColor, int valueColor, int riseColor, int fallColor, int flatColor) {
        for (TextView view : titleViews) {
            view.setTextColor(titleColor);
        }
        for (TextView view : valueViews) {
            view.setTextColor(valueColor);
        }
        statusTimeView.setTextColor(valueColor);
    }

    public void bindData(MarketNormalEntity info, int riseColor, int fallColor, int flatColor) {
        bindStockInfo(info, riseColor, fallColor, flatColor);
    }

    public void bindStockInfo(HSStockEntity info, int riseColor, int fallColor, int flatColor) {
        // Precision applies to prices and the change amount; the change rate and turnover ratio
        // always use 2 decimals.
        int precision = info.price_precision;
        // A last price of 0 shows the previous close instead: last_px 0 and preclose_px 10.5 show
        // 10.5 at the given precision.
        double lastPx = info.last_px == 0 ? info.preclose_px : info.last_px;
        lastPxView.setText(PriceFormatter.formatPrice(lastPx, precision));
        changePxView.setText(PriceFormatter.formatPriceWithSign(info.px_change, precision, true));
        changeRateView.setText(String.format("%s%%", PriceFormatter.formatPriceWithSign(info.px_change_rate, 2, true)));
        // Each figure prefers the turnover field and falls back to the business field only when it
        // is 0.
        double volume = info.turnover_volume != 0 ? info.turnover_volume : info.business_amount;
        double amount = info.turnover_value != 0 ? info.turnover_value : info.business_balance;
        valueViews[0].setText(PriceFormatter.formatPrice(info.open_px, precision));
        valueViews[1].setText(PriceFormatter.formatPrice(info.high_px, precision));
        valueViews[2].setText(PriceFormatter.formatPrice(info.low_px, precision));
        // Divided by 100 to show lots, as the card labels them: 250000 becomes 2500 before
        // formatting.
        valueViews[3].setText(PriceFormatter.formatVolume(getContext(), volume / 100));
        valueViews[4].setText(PriceFormatter.formatAmount(getContext(), amount));
        valueViews[5].setText(String.format("%s%%", PriceFormatter.formatPrice(info.turnover_ratio, 2)));
        StatusTimeHelper.showStatusTime(getContext(), statusTimeView, info);

        // One colour, from px_change against 0, is shared by the last price, change amount and
        // change rate.
        int valueColor = PriceFormatter.getChangeColor(getContext(), info.px_change, 0d, riseColor, fallColor, flatColor);
        lastPxView.setTextColor(valueColor);
        changePxView.setTextColor(valueColor);
        changeRateView.setTextColor(valueColor);
        if (colorPriceEnabled) {
            valueViews[0].setTextColor(comparePriceColor(info.open_px, info.preclose_px, riseColor, fallColor, flatColor));
            valueViews[1].setTextColor(comparePriceColor(info.high_px, info.preclose_px, riseColor, fallColor, flatColor));
            valueViews[2].setTextColor(comparePriceColor(info.low_px, info.preclose_px, riseColor, fallColor, flatColor));
        }
        // The flash gets the raw last_px, not the previous close shown when it is 0.
        priceFlashHelper.flash(lastPxView, info.last_px, riseColor, fallColor);
    }

    private int comparePriceColor(double px, double preclosePx, int riseColor, int fallColor, int flatColor) {
        // A price of 0 takes the flat colour instead of being compared: open_px 0 with preclose_px
        // 10 gives flatColor.
        return px == 0 ? flatColor : PriceFormatter.getPriceColor(getContext(), px, preclosePx, riseColor, fallColor, flatColor);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any flash still running once the view leaves the window.
        priceFlashHelper.cancel();
    }
}
