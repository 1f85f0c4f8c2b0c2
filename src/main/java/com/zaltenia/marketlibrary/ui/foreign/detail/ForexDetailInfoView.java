/*
 * Quote card for a forex detail page, built in code. A large last price sits with its change
 * beside it, and below it a row of five equal-width cells shows open, high, low, previous close
 * and amplitude. setupViews builds the views, loadInfo applies the text colours and redraws the
 * stored quote, and setStockInfo formats a quote with its price precision. Because the last quote
 * is kept, a style change can repaint it.
 */
package com.zaltenia.marketlibrary.ui.foreign.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.base.BaseInfoView;
import com.zaltenia.marketlibrary.util.MarketViewAttrs;
import com.zaltenia.marketlibrary.util.PriceFormatter;

/**
 * 外汇详情的行情卡片：最新价与涨跌，下面一行今开、最高、最低、昨收与振幅（外汇没有成交量）
 */
public class ForexDetailInfoView extends BaseInfoView<MarketNormalEntity> {

    /**
     * Same order as valueViews: setStockInfo fills indexes 0 to 4 in this order, so reordering the
     * titles needs both places changed.
     */
    private static final String[] TITLES = {"今开", "最高", "最低", "昨收", "振幅"};

    private TextView priceView;
    private TextView changeView;
    // set in setupViews, which the base constructor calls before field initializers would run
    private TextView[] titleViews;
    private TextView[] valueViews;
    /**
     * The last non-null quote, reused by loadInfo to repaint after a colour change.
     */
    private MarketNormalEntity info;

    public ForexDetailInfoView(Context context) {
        super(context);
    }

    public ForexDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForexDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setupViews() {
        titleViews = new TextView[TITLES.length];
        valueViews = new TextView[TITLES.length];
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // These padding values are raw pixels, not dp.
        root.setPadding(24, 16, 24, 16);
        LinearLayout top = new LinearLayout(getContext());
        // Bottom gravity lines the smaller change text up with the bottom of the large price. The
        // change text's own bottom padding of 6 then lifts it slightly.
        top.setGravity(Gravity.BOTTOM);
        priceView = new TextView(getContext());
        // Text sizes here are in sp, the TextView default unit.
        priceView.setTextSize(26);
        changeView = new TextView(getContext());
        changeView.setTextSize(13);
        changeView.setPadding(24, 0, 0, 6);
        top.addView(priceView);
        top.addView(changeView);
        root.addView(top);
        LinearLayout grid = new LinearLayout(getContext());
        grid.setPadding(0, 12, 0, 0);
        for (int i = 0; i < TITLES.length; i++) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            titleViews[i] = new TextView(getContext());
            titleViews[i].setTextSize(11);
            titleViews[i].setText(TITLES[i]);
            valueViews[i] = new TextView(getContext());
            valueViews[i].setTextSize(13);
            // Shown until the first quote arrives.
            valueViews[i].setText("--");
            cell.addView(titleViews[i]);
            cell.addView(valueViews[i]);
            // Zero width with weight 1 splits the row evenly, one fifth per cell.
            grid.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(grid);
        addView(root);
    }

    @Override
    protected void loadInfo() {
        for (TextView title : titleViews) {
            // A zero colour counts as unset and falls back to the secondary text colour; values
            // fall back the same way to the primary colour.
            title.setTextColor(titleTextColor != 0 ? titleTextColor : secondaryTextColor);
        }
        for (TextView value : valueViews) {
            value.setTextColor(valueTextColor != 0 ? valueTextColor : primaryTextColor);
        }
        // Repaints the stored quote so the price and change pick up the current positive, negative
        // and halt colours.
        if (info != null) {
            setStockInfo(info);
        }
    }

    /**
     * 换一套外观（日间、夜间等）后按已有行情重画
     */
    public void setMarketAppearance(int styleRes) {
        applyColorConfig(MarketViewAttrs.fromStyleRes(getContext(), styleRes));
    }

    @Override
    public void setStockInfo(MarketNormalEntity info) {
        // A null quote is ignored, so the previous values stay on screen.
        if (info == null) {
            return;
        }
        this.info = info;
        int digits = info.price_precision;
        // One colour, derived from px_change and the three configured colours, is shared by the
        // price and the change line.
        int color = PriceFormatter.getChangeColor(getContext(), info.px_change, 0, positiveColor, negativeColor, haltInfoColor);
        priceView.setText(PriceFormatter.formatPrice(info.last_px, digits));
        priceView.setTextColor(color);
        // The change uses the quote's precision, but the change rate always uses two decimals.
        changeView.setText(PriceFormatter.formatChange(info.px_change, digits) + "  "
                + PriceFormatter.formatChange(info.px_change_rate, 2) + "%");
        changeView.setTextColor(color);
        valueViews[0].setText(PriceFormatter.formatPrice(info.open_px, digits));
        valueViews[1].setText(PriceFormatter.formatPrice(info.high_px, digits));
        valueViews[2].setText(PriceFormatter.formatPrice(info.low_px, digits));
        valueViews[3].setText(PriceFormatter.formatPrice(info.preclose_px, digits));
        // A non-zero amplitude from the quote is used as it is. A zero amplitude is recomputed as
        // the day's range over the previous close in percent, unless the previous close is zero,
        // which would divide by zero. Example: high 1.1050, low 1.0950 and previous close 1.1000
        // give 0.0100 / 1.1000 * 100, about 0.91%.
        double amplitude = info.amplitude != 0 || info.preclose_px == 0 ? info.amplitude
                : (info.high_px - info.low_px) / info.preclose_px * 100;
        valueViews[4].setText(PriceFormatter.formatPrice(amplitude, 2) + "%");
    }
}
