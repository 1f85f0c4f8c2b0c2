/*
 * Gathers the MarketView styleable attributes into a ColorResConfigEntity. A TypedArray, obtained
 * from either a style resource or a layout AttributeSet, is read once for every color, integer,
 * flag and drawable. Each value falls back to a library resource or a constant when unset, and the
 * results are copied into the entity through its setters. The array is recycled when reading ends,
 * even on an exception, so callers hand it over and must not touch it afterwards. setShapeColor
 * separately recolors a view's background shape.
 */
package com.zaltenia.marketlibrary.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.entity.ColorResConfigEntity;

public class MarketViewAttrs {
    /**
     * Values come from the given style resource; the array obtained here is recycled inside
     * fromTypedArray, so no cleanup is needed by the caller.
     */
    public static ColorResConfigEntity fromStyleRes(Context context, int styleRes){
        return fromTypedArray(context, context.obtainStyledAttributes(styleRes, R.styleable.MarketView));
    }

    /**
     * Every field of the returned entity is set, either from the attribute or from its default.
     * Default colors are resolved with ContextCompat before each read, even when the attribute is
     * present, so every referenced color resource must exist.
     */
    public static ColorResConfigEntity fromTypedArray(Context context, TypedArray typedArray){
        ColorResConfigEntity marketViewAttrs = new ColorResConfigEntity();
        // The try/finally guarantees recycle even if a read or a setter throws; the exception
        // still reaches the caller and no entity is returned.
        try {
            int backgroundColor = typedArray.getColor(R.styleable.MarketView_mv_background_color, ContextCompat.getColor(context,
                    R.color.bg_black));
            int positiveColor = typedArray.getColor(R.styleable.MarketView_mv_positive_color, ContextCompat.getColor(context,
                    R.color.positive_night));
            int negativeColor = typedArray.getColor(R.styleable.MarketView_mv_negative_color, ContextCompat.getColor(context,
                    R.color.negative_night));
            int trendAreaColor = typedArray.getColor(R.styleable.MarketView_mv_trend_area_color, ContextCompat.getColor(context,
                    R.color.trend_area));
            int trendAverageLineColor = typedArray.getColor(R.styleable.MarketView_mv_trend_average_line_color,
                    ContextCompat.getColor(context, R.color.trend_avg_line));
            int primaryTextColor = typedArray.getColor(R.styleable.MarketView_mv_primary_text_color, ContextCompat.getColor(context,
                    R.color.text_primary));
            int secondaryTextColor = typedArray.getColor(R.styleable.MarketView_mv_secondary_text_color, ContextCompat.getColor(context,
                    R.color.text_second));
            int lineColor = typedArray.getColor(R.styleable.MarketView_mv_line_color, ContextCompat.getColor(context,
                    R.color.line_night));

            // The K, D, J, RSI6, RSI12, RSI24, OBV, BOLL and MACD line colors each have their own
            // attribute with a same-named color resource as default.
            int lineKColor = typedArray.getColor(R.styleable.MarketView_mv_line_k_color, ContextCompat.getColor(context,   R.color.line_k));
            int lineDColor = typedArray.getColor(R.styleable.MarketView_mv_line_d_color, ContextCompat.getColor(context,  R.color.line_d));
            int lineJColor = typedArray.getColor(R.styleable.MarketView_mv_line_j_color, ContextCompat.getColor(context,  R.color.line_j));
            int lineRSI6Color = typedArray.getColor(R.styleable.MarketView_mv_line_rsi6_color, ContextCompat.getColor(context,   R.color.line_rsi6));
            int lineRSI12Color = typedArray.getColor(R.styleable.MarketView_mv_line_rsi12_color, ContextCompat.getColor(context,   R.color.line_rsi12));
            int lineRSI24Color = typedArray.getColor(R.styleable.MarketView_mv_line_rsi24_color, ContextCompat.getColor(context,   R.color.line_rsi24));
            int lineObvColor = typedArray.getColor(R.styleable.MarketView_mv_line_obv_color, ContextCompat.getColor(context,   R.color.line_obv));
            int lineBollMidColor = typedArray.getColor(R.styleable.MarketView_mv_line_boll_mid_color,  ContextCompat.getColor(context, R.color.line_boll_mid));
            int lineBollUpperColor = typedArray.getColor(R.styleable.MarketView_mv_line_boll_upper_color,  ContextCompat.getColor(context, R.color.line_boll_upper));
            int lineBollLowerColor = typedArray.getColor(R.styleable.MarketView_mv_line_boll_lower_color,  ContextCompat.getColor(context, R.color.line_boll_lower));
            int lineMacdDiffColor = typedArray.getColor(R.styleable.MarketView_mv_line_macd_diff_color,   ContextCompat.getColor(context,R.color.line_macd_diff));
            int lineMacdDeaColor = typedArray.getColor(R.styleable.MarketView_mv_line_macd_dea_color,   ContextCompat.getColor(context,R.color.line_macd_dea));

            int crossLineColor = typedArray.getColor(R.styleable.MarketView_mv_cross_line_color, ContextCompat.getColor(context,
                    R.color.chart_cross_line));
            // The cross box defaults to the same chart_cross_line resource as the cross line, so
            // the two stay identical unless one is set.
            int crossBoxColor = typedArray.getColor(R.styleable.MarketView_mv_cross_box_color, ContextCompat.getColor(context,
                    R.color.chart_cross_line));
            int chartTextColor = typedArray.getColor(R.styleable.MarketView_mv_chart_text_color, ContextCompat.getColor(context,
                    R.color.text_night));
            int infoBackgroundColor = typedArray.getColor(R.styleable.MarketView_mv_chart_info_background_color,
                    ContextCompat.getColor(context, R.color.chart_info_background));
            // The tab background has no resource default; 0 is a fully transparent ARGB color.
            int tabBackgroundColor = typedArray.getColor(R.styleable.MarketView_mv_tab_layout_background_color, 0);
            int tabUnselectedColor = typedArray.getColor(R.styleable.MarketView_mv_tab_layout_unselected_color,
                    ContextCompat.getColor(context, R.color.tab_unselected_text));
            int tabSelectedColor = typedArray.getColor(R.styleable.MarketView_mv_tab_layout_selected_color,
                    ContextCompat.getColor(context, R.color.tab_selected_text));
            // Height and width are read with getInteger, so they arrive as plain numbers (2 and 15
            // by default), not as dimensions scaled to pixels.
            int tabIndicatorHeight = typedArray.getInteger(R.styleable.MarketView_mv_tab_layout_indicator_height, 2);
            int tabIndicatorWidth = typedArray.getInteger(R.styleable.MarketView_mv_tab_layout_indicator_width, 15);
            boolean tabSelectedTextBold = typedArray.getBoolean(R.styleable.MarketView_mv_tab_layout_text_selected_bold, true);
            // The indicator color defaults to the selected tab color read just above, so this read
            // must stay after that one.
            int tabIndicatorColor = typedArray.getColor(R.styleable.MarketView_mv_tab_layout_indicator_color, tabSelectedColor);
            int maxMinSignColor = typedArray.getColor(R.styleable.MarketView_mv_max_min_sign_color,
                    ContextCompat.getColor(context, R.color.text_night));
            int haltInfoColor = typedArray.getColor(R.styleable.MarketView_mv_halt_info_color,
                    ContextCompat.getColor(context, R.color.text_normal));
            int forexShadowLineColor = typedArray.getColor(R.styleable.MarketView_mv_forex_shadow_line_color,
                    ContextCompat.getColor(context, R.color.forex_shadow_line_color));
            // The gradient defaults to the same trend_area resource as the trend area color.
            int trendGradientColor = typedArray.getColor(R.styleable.MarketView_mv_trend_area_gradient_color,
                    ContextCompat.getColor(context, R.color.trend_area));

            // mv_info_background_color goes to setInfoBackgroundColor, while
            // mv_chart_info_background_color, read earlier into infoBackgroundColor, goes to
            // setChartInfoBackgroundColor; the two are independent.
            int infoBackgroundColorKDJ = typedArray.getColor(R.styleable.MarketView_mv_info_background_color,
                    ContextCompat.getColor(context, R.color.info_background_color));
            int infoTitleColor = typedArray.getColor(R.styleable.MarketView_mv_info_text_title_color,
                    ContextCompat.getColor(context, R.color.text_primary));
            int infoValueColor = typedArray.getColor(R.styleable.MarketView_mv_info_text_value_color,
                    ContextCompat.getColor(context, R.color.text_second));

            // The four dialog locals are named one step off from their attributes. The main title
            // attribute is held in infoDialogCloseColor, the title attribute in
            // infoDialogMainTitleColor, the value attribute in infoDialogTitleColor and the
            // dividing attribute in infoDialogValueColor. The setters below receive each attribute
            // under the setter of the same name, so follow the attribute, not the local, when
            // editing.
            int infoDialogBgColor = typedArray.getColor(R.styleable.MarketView_mv_info_dialog_bg_color,
                    ContextCompat.getColor(context, R.color.info_dialog_bg_color));
            int infoDialogCloseColor = typedArray.getColor(R.styleable.MarketView_mv_info_dialog_main_title_color,
                    ContextCompat.getColor(context, R.color.info_dialog_main_title_color));
            int infoDialogMainTitleColor = typedArray.getColor(R.styleable.MarketView_mv_info_dialog_title_color,
                    ContextCompat.getColor(context, R.color.info_dialog_title_color));
            int infoDialogTitleColor = typedArray.getColor(R.styleable.MarketView_mv_info_dialog_value_color,
                    ContextCompat.getColor(context, R.color.info_dialog_value_color));
            int infoDialogValueColor = typedArray.getColor(R.styleable.MarketView_mv_info_dialog_dividing_color,
                    ContextCompat.getColor(context, R.color.info_dialog_dividing_color));

            // The cong colors for btc, eth and usd and the popup shadow background each default to
            // their own library color.
            int congBtcColor = typedArray.getColor(R.styleable.MarketView_mv_cong_line_btc_color,
                    ContextCompat.getColor(context, R.color.mv_cong_line_btc_color));
            int congEthColor = typedArray.getColor(R.styleable.MarketView_mv_cong_line_eth_color,
                    ContextCompat.getColor(context, R.color.mv_cong_line_eth_color));
            int congUsdColor = typedArray.getColor(R.styleable.MarketView_mv_cong_line_usd_color,
                    ContextCompat.getColor(context, R.color.mv_cong_line_usd_color));
            int congPopWindowBg = typedArray.getColor(R.styleable.MarketView_mv_cong_line_popup_window_shadow_bg,
                    ContextCompat.getColor(context, R.color.cong_line_popup_window_shadow_bg));

            // Refresh and close fall back to library drawables. Logo, the open arrow and the
            // dialog close image stay null when unset, so users of the entity must accept null for
            // those three.
            Drawable refreshDefault = ContextCompat.getDrawable(context, R.drawable.stock_refresh);
            // When the attribute is set, getDrawable is called twice: once for the null test and
            // once for the value that is kept.
            Drawable refresh = typedArray.getDrawable(R.styleable.MarketView_mv_refresh_src) != null ?
                    typedArray.getDrawable(R.styleable.MarketView_mv_refresh_src) : refreshDefault;

            Drawable closeDefault = ContextCompat.getDrawable(context, R.drawable.stock_close);
            Drawable close = typedArray.getDrawable(R.styleable.MarketView_mv_close_src) != null ?
                    typedArray.getDrawable(R.styleable.MarketView_mv_close_src) : closeDefault;

            Drawable logo = typedArray.getDrawable(R.styleable.MarketView_mv_logo_src) != null ?
                    typedArray.getDrawable(R.styleable.MarketView_mv_logo_src) : null;

            Drawable infoArrowOpen = typedArray.getDrawable(R.styleable.MarketView_mv_info_arrow_open_src) != null ?
                    typedArray.getDrawable(R.styleable.MarketView_mv_info_arrow_open_src) : null;
            Drawable infoClose = typedArray.getDrawable(R.styleable.MarketView_mv_info_dialog_close_img) != null ?
                    typedArray.getDrawable(R.styleable.MarketView_mv_info_dialog_close_img) : null;

            // Setters run only after every read has succeeded, so a failure while reading leaves
            // no partly filled entity behind.
            marketViewAttrs.setBackgroundColor(backgroundColor);
            marketViewAttrs.setPositiveColor(positiveColor);
            marketViewAttrs.setNegativeColor(negativeColor);
            marketViewAttrs.setTrendAreaColor(trendAreaColor);
            marketViewAttrs.setTrendAverageLineColor(trendAverageLineColor);
            marketViewAttrs.setPrimaryTextColor(primaryTextColor);
            marketViewAttrs.setSecondaryTextColor(secondaryTextColor);
            marketViewAttrs.setLineColor(lineColor);

            marketViewAttrs.setLineKColor(lineKColor);
            marketViewAttrs.setLineDColor(lineDColor);
            marketViewAttrs.setLineJColor(lineJColor);
            marketViewAttrs.setLineRsi6Color(lineRSI6Color);
            marketViewAttrs.setLineRsi12Color(lineRSI12Color);
            marketViewAttrs.setLineRsi24Color(lineRSI24Color);
            marketViewAttrs.setLineObvColor(lineObvColor);
            marketViewAttrs.setLineBollMidColor(lineBollMidColor);
            marketViewAttrs.setLineBollUpperColor(lineBollUpperColor);
            marketViewAttrs.setLineBollLowerColor(lineBollLowerColor);
            marketViewAttrs.setLineMacdDiffColor(lineMacdDiffColor);
            marketViewAttrs.setLineMacdDeaColor(lineMacdDeaColor);

            marketViewAttrs.setCrossLineColor(crossLineColor);
            marketViewAttrs.setCrossBoxColor(crossBoxColor);
            marketViewAttrs.setChartTextColor(chartTextColor);
            marketViewAttrs.setChartInfoBackgroundColor(infoBackgroundColor);
            marketViewAttrs.setTabLayoutBackgroundColor(tabBackgroundColor);
            marketViewAttrs.setTabLayoutUnselectedColor(tabUnselectedColor);
            marketViewAttrs.setTabLayoutSelectedColor(tabSelectedColor);
            marketViewAttrs.setTabIndicatorHeight(tabIndicatorHeight);
            marketViewAttrs.setTabIndicatorWidth(tabIndicatorWidth);
            marketViewAttrs.setTabSelectedTextBold(tabSelectedTextBold);
            marketViewAttrs.setMaxMinSignColor(maxMinSignColor);
            marketViewAttrs.setHaltInfoColor(haltInfoColor);
            marketViewAttrs.setForexShadowLineColor(forexShadowLineColor);
            marketViewAttrs.setTabIndicatorColor(tabIndicatorColor);
            marketViewAttrs.setTrendGradientColor(trendGradientColor);
            marketViewAttrs.setInfoBackgroundColor(infoBackgroundColorKDJ);
            marketViewAttrs.setInfoTitleColor(infoTitleColor);
            marketViewAttrs.setInfoValueColor(infoValueColor);
            marketViewAttrs.setRefreshImg(refresh);
            marketViewAttrs.setCloseImg(close);
            marketViewAttrs.setLogoImg(logo);
            marketViewAttrs.setInfoArrowOpen(infoArrowOpen);
            marketViewAttrs.setInfoDialogBgColor(infoDialogBgColor);
            marketViewAttrs.setInfoDialogMainTitleColor(infoDialogCloseColor);
            marketViewAttrs.setInfoDialogTitleColor(infoDialogMainTitleColor);
            marketViewAttrs.setInfoDialogValueColor(infoDialogTitleColor);
            marketViewAttrs.setInfoDialogDividingColor(infoDialogValueColor);
            marketViewAttrs.setInfoDialogCloseImg(infoClose);
            marketViewAttrs.setCongBtcColor(congBtcColor);
            marketViewAttrs.setCongEthColor(congEthColor);
            marketViewAttrs.setCongUsdColor(congUsdColor);
            marketViewAttrs.setCongPopWindowBg(congPopWindowBg);
        } finally {
            // After recycle the TypedArray returns to the framework and must not be read again,
            // including by the caller who passed it in.
            typedArray.recycle();
        }

        return marketViewAttrs;
    }

    public static ColorResConfigEntity fromAttributeSet(Context context, AttributeSet attributeSet){
        // Values come from the layout's attributes and then from the context theme; only when both
        // lack an attribute do the defaults in fromTypedArray apply.
        return fromTypedArray(context, context.obtainStyledAttributes(attributeSet, R.styleable.MarketView));
    }

    /**
     * The view's background must be a GradientDrawable, such as one from ShapeUtils.createShape:
     * any other drawable throws ClassCastException, and a null background throws
     * NullPointerException. The color is changed on that drawable instance in place.
     */
    public static void setShapeColor(View view, int color) {
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setColor(color);
    }
}
