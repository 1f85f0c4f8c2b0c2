/*
 * Index quote panel. bindData formats one entity into the last price, change, change rate and six
 * labeled values, shows the status time, then colors and flashes the price. The last price, change
 * and rate share one color taken from px_change; open, high and low are colored against the
 * previous close only while colorPriceEnabled is set. applyColors themes the title, value and
 * status text and stores rise, fall and flat colors, which each bind overwrites. The flash on the
 * last price is cancelled when the view leaves the window.
 */
package com.zaltenia.marketlibrary.ui.national.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.hs.HSIndexInfoEntity;
import com.zaltenia.marketlibrary.util.PriceFlashHelper;
import com.zaltenia.marketlibrary.util.PriceFormatter;
import com.zaltenia.marketlibrary.util.StatusTimeHelper;

import me.grantland.widget.AutofitTextView;

public class AIndexDetailInfoView extends FrameLayout {

    private TextView lastPxView;
    private TextView changePxView;
    private TextView changeRateView;
    private TextView title1View; //开盘
    private AutofitTextView value1View;
    private TextView title2View; //高点
    private AutofitTextView value2View;
    private TextView title3View; //低点
    private AutofitTextView value3View;
    private TextView title4View; //振幅
    private AutofitTextView value4View;
    private TextView title5View; //成交额
    private AutofitTextView value5View;
    private TextView title6View; //量比
    private AutofitTextView value6View;

    private TextView statusTimeView;

    /**
     * Rise, fall and flat colors from the latest applyColors or bindData; updatePriceFlash reads
     * rise and fall.
     */
    private int riseColor;
    private int fallColor;
    private int flatColor;

    /**
     * Same six views as the fields, in order 1 to 6, so applyColors can tint them in loops.
     */
    private TextView[] titleViews;
    private TextView[] valueViews;

    private boolean colorPriceEnabled = true; //开高低是否涨跌染色

    private PriceFlashHelper priceFlashHelper;

    public AIndexDetailInfoView(Context context) {
        this(context, null);
    }

    public AIndexDetailInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIndexDetailInfoView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs from the three-argument constructor, which the other two chain to, so every
        // instance has its views bound.
        initViews();
    }

    private void initViews() {
        // attachToRoot true adds the layout's views under this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_a_index_detail_info, this, true);

        lastPxView = (TextView) findViewById(R.id.tv_stock_last_px);
        changePxView = (TextView) findViewById(R.id.tv_stock_pc);
        changeRateView = (TextView) findViewById(R.id.tv_stock_pcp);
        title1View = (TextView) findViewById(R.id.tv_title1);
        value1View = (AutofitTextView) findViewById(R.id.tv_value1);
        title2View = (TextView) findViewById(R.id.tv_title2);
        value2View = (AutofitTextView) findViewById(R.id.tv_value2);
        title3View = (TextView) findViewById(R.id.tv_title3);
        value3View = (AutofitTextView) findViewById(R.id.tv_value3);
        title4View = (TextView) findViewById(R.id.tv_title4);
        value4View = (AutofitTextView) findViewById(R.id.tv_value4);
        title5View = (TextView) findViewById(R.id.tv_title5);
        value5View = (AutofitTextView) findViewById(R.id.tv_value5);
        title6View = (TextView) findViewById(R.id.tv_title6);
        value6View = (AutofitTextView) findViewById(R.id.tv_value6);

        statusTimeView = (TextView) findViewById(R.id.tv_status_time);

        titleViews = new TextView[]{
                title1View,
                title2View,
                title3View,
                title4View,
                title5View,
                title6View
        };

        valueViews = new TextView[]{
                value1View,
                value2View,
                value3View,
                value4View,
                value5View,
                value6View
        };

        priceFlashHelper = new PriceFlashHelper();
    }

    public void setUpdateTextTipVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden status line takes no space.
        statusTimeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void applyColors(int titleColor, int valueColor, int riseColor,
                            int fallColor, int flatColor) {
        this.riseColor = riseColor;
        this.fallColor = fallColor;
        this.flatColor = flatColor;

        for (TextView titleView : titleViews) {
            titleView.setTextColor(titleColor);
        }

        for (TextView valueView : valueViews) {
            valueView.setTextColor(valueColor);
        }

        // Status text uses the value color.
        statusTimeView.setTextColor(valueColor);
    }

    public void bindData(MarketNormalEntity info, int riseColor,
                         int fallColor, int flatColor) {

        // A last price of 0 falls back to the previous close. Example: last_px 0 and preclose_px
        // 3021.45 shows 3021.45 at price_precision.
        double lastPx = info.last_px == 0 ? info.preclose_px : info.last_px;
        lastPxView.setText(PriceFormatter.formatPrice(lastPx, info.price_precision));
        changePxView.setText(PriceFormatter.formatPriceWithSign(info.px_change, info.price_precision, true));
        // Rate is formatted with 2 decimals and a sign, then the %s%% pattern appends a literal
        // percent sign.
        changeRateView.setText(String.format("%s%%", PriceFormatter.formatPriceWithSign(info.px_change_rate, 2, true)));

        value1View.setText(PriceFormatter.formatPrice(info.open_px, info.price_precision));

        value2View.setText(PriceFormatter.formatPrice(info.high_px, info.price_precision));
        value3View.setText(PriceFormatter.formatPrice(info.low_px, info.price_precision));
        // Amplitude also uses 2 decimals with a percent sign appended, whatever price_precision
        // is.
        value4View.setText(String.format("%s%%", PriceFormatter.formatPrice(info.amplitude, 2)));
        value5View.setText(PriceFormatter.formatAmount(getContext(), info.turnover_value));
        // Volume ratio is formatted with the price precision.
        value6View.setText(PriceFormatter.formatPrice(info.volume_ratio, info.price_precision));

        StatusTimeHelper.showStatusTime(getContext(), statusTimeView, info);

        // Colors are updated before the flash, so updatePriceFlash sees the rise and fall colors
        // from this call.
        updateColors(info, riseColor, fallColor, flatColor);

        updatePriceFlash(info);
    }

    public void setColorPriceEnabled(boolean colorPriceEnabled) {
        this.colorPriceEnabled = colorPriceEnabled;
    }

    private void updateColors(MarketNormalEntity info, int riseColor, int fallColor, int flatColor) {
        this.riseColor = riseColor;
        this.fallColor = fallColor;
        this.flatColor = flatColor;

        // One color from px_change compared with 0 is shared by the price, change and rate.
        int valueColor = PriceFormatter.getChangeColor(getContext(), info.px_change, 0d, riseColor, fallColor, flatColor);

        lastPxView.setTextColor(valueColor);
        changePxView.setTextColor(valueColor);
        changeRateView.setTextColor(valueColor);

        // When disabled, open, high and low keep the text color they already had, such as the
        // value color from applyColors.
        if (colorPriceEnabled) {
            //开高低
            int value1Color = PriceFormatter.getPriceColor(getContext(), info.open_px, info.preclose_px, riseColor, fallColor, flatColor);
            value1View.setTextColor(value1Color);
            int value2Color = PriceFormatter.getPriceColor(getContext(), info.high_px, info.preclose_px, riseColor, fallColor, flatColor);
            value2View.setTextColor(value2Color);
            int value3Color = PriceFormatter.getPriceColor(getContext(), info.low_px, info.preclose_px, riseColor, fallColor, flatColor);
            value3View.setTextColor(value3Color);
        }
    }

    private void updatePriceFlash(MarketNormalEntity info) {
        // Passes the raw last_px, not the previous-close fallback shown in the text.
        priceFlashHelper.flash(lastPxView, info.last_px, riseColor, fallColor);
    }

    public void setIndexOtherInfo(HSIndexInfoEntity info) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running flash once the view is detached.
        priceFlashHelper.cancel();
    }
}
