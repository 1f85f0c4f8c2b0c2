/*
 * Base view for quote charts and info bars, holding the shared appearance, the security code and
 * the click and gesture listeners. applyColorConfig writes the appearance fields from a
 * ColorResConfigEntity, then derives a second set of alias fields from them with
 * deriveAliasColors; subclasses read either set when drawing. A parent passes its appearance to
 * child views and tab layouts through posted callbacks, so the values are read when the callback
 * runs on the message queue, not when it is posted. The single-colour setters change only their
 * own field.
 */
package com.zaltenia.marketlibrary.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltenia.marketlibrary.callback.OnInfoClickListener;
import com.zaltenia.marketlibrary.callback.OnMarketClickListener;
import com.zaltenia.marketlibrary.chart.event.IGestureListener;
import com.zaltenia.marketlibrary.entity.ColorResConfigEntity;
import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

/**
 * 行情图表与信息栏的基类：保存外观（颜色、图片）、证券代码与点击/手势监听。
 * 外观由 applyColorConfig 一次写入，之后由子类在绘制或 post 的回调中读取。
 */
public class BaseChartView extends FrameLayout {

    /**
     * Stored by setSymbol and read back by getSymbol; copyAttrsTo does not pass it to child views.
     */
    protected String symbol;
    protected OnMarketClickListener marketClickListener;
    /**
     * chartGestureListener and gestureListener are both set by setOnChartGestureListener.
     */
    protected IGestureListener chartGestureListener;
    protected OnInfoClickListener infoClickListener;

    /**
     * Appearance fields are written by applyColorConfig and copied to children by copyAttrsTo;
     * they keep Java's defaults (0, false, null) until the first non-null configuration.
     */
    protected boolean tabSelectedTextBold;
    protected int tabIndicatorWidth;
    protected int positiveColor;
    protected int negativeColor;
    protected int trendAreaColor;
    protected int trendAreaGradientColor;
    protected int trendAverageLineColor;
    protected int primaryTextColor;
    protected int secondaryTextColor;
    protected int lineColor;
    protected int lineKColor;
    protected int lineDColor;
    protected int lineJColor;
    protected int lineRsi6Color;
    protected int lineRsi12Color;
    protected int lineRsi24Color;
    protected int lineObvColor;
    protected int lineBollMidColor;
    protected int lineBollUpperColor;
    protected int lineBollLowerColor;
    protected int lineMacdDiffColor;
    protected int lineMacdDeaColor;
    protected int crossLineColor;
    protected int crossBoxColor;
    protected int chartTextColor;
    protected int chartInfoBackgroundColor;
    protected int tabLayoutBackgroundColor;
    protected int tabLayoutUnselectedColor;
    protected int tabLayoutSelectedColor;
    protected int tabIndicatorHeight;
    protected int maxMinSignColor;
    protected int haltInfoColor;
    protected int forexShadowLineColor;
    protected int tabIndicatorColor;
    protected int infoBackgroundColor;
    protected int infoTitleColor;
    protected int infoValueColor;
    protected Drawable refreshImg;
    protected Drawable closeImg;
    protected Drawable infoArrowOpen;
    protected int infoDialogBgColor;
    protected int infoDialogMainTitleColor;
    protected int infoDialogTitleColor;
    protected int infoDialogValueColor;
    protected int infoDialogDividingColor;
    protected Drawable infoDialogCloseImg;
    protected int congPopWindowBg;
    protected int congBtcColor;
    protected int congEthColor;
    protected int congUsdColor;
    protected Drawable logoImg;

    /**
     * 外汇 K 线图读取的名称，由 applyColorConfig 按同一套外观写入
     */
    protected IGestureListener gestureListener;
    protected int maxMinTextColor;
    protected int titleColor;
    protected int crossColor;
    protected int areaColor;
    protected int gridColor;
    protected int latitudeColor;
    protected int longitudeColor;
    protected int axisTextColor;
    protected int axisLineColor;
    protected int tabSelectedColor;
    protected int tabUnselectedColor;
    protected int maShortColor;
    protected int maMiddleColor;
    protected int maLongColor;
    protected int difColor;
    protected int deaColor;
    protected int kColor;
    protected int dColor;
    protected int jColor;
    protected int rsiShortColor;
    protected int rsiMiddleColor;
    protected int rsiLongColor;
    protected Drawable logoDrawable;

    public BaseChartView(Context context) {
        this(context, null);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 写入整套外观
     */
    public void applyColorConfig(ColorResConfigEntity entity) {
        // A null configuration leaves every field, the aliases included, unchanged.
        if (entity == null) {
            return;
        }
        tabSelectedTextBold = entity.isTabSelectedTextBold();
        tabIndicatorWidth = entity.getTabIndicatorWidth();
        positiveColor = entity.getPositiveColor();
        negativeColor = entity.getNegativeColor();
        trendAreaColor = entity.getTrendAreaColor();
        trendAreaGradientColor = entity.getTrendGradientColor();
        trendAverageLineColor = entity.getTrendAverageLineColor();
        primaryTextColor = entity.getPrimaryTextColor();
        secondaryTextColor = entity.getSecondaryTextColor();
        lineColor = entity.getLineColor();
        lineKColor = entity.getLineKColor();
        lineDColor = entity.getLineDColor();
        lineJColor = entity.getLineJColor();
        lineRsi6Color = entity.getLineRsi6Color();
        lineRsi12Color = entity.getLineRsi12Color();
        lineRsi24Color = entity.getLineRsi24Color();
        lineObvColor = entity.getLineObvColor();
        lineBollMidColor = entity.getLineBollMidColor();
        lineBollUpperColor = entity.getLineBollUpperColor();
        lineBollLowerColor = entity.getLineBollLowerColor();
        lineMacdDiffColor = entity.getLineMacdDiffColor();
        lineMacdDeaColor = entity.getLineMacdDeaColor();
        crossLineColor = entity.getCrossLineColor();
        crossBoxColor = entity.getCrossBoxColor();
        chartTextColor = entity.getChartTextColor();
        chartInfoBackgroundColor = entity.getChartInfoBackgroundColor();
        tabLayoutBackgroundColor = entity.getTabLayoutBackgroundColor();
        tabLayoutUnselectedColor = entity.getTabLayoutUnselectedColor();
        tabLayoutSelectedColor = entity.getTabLayoutSelectedColor();
        tabIndicatorHeight = entity.getTabIndicatorHeight();
        maxMinSignColor = entity.getMaxMinSignColor();
        haltInfoColor = entity.getHaltInfoColor();
        forexShadowLineColor = entity.getForexShadowLineColor();
        tabIndicatorColor = entity.getTabIndicatorColor();
        infoBackgroundColor = entity.getInfoBackgroundColor();
        infoTitleColor = entity.getInfoTitleColor();
        infoValueColor = entity.getInfoValueColor();
        refreshImg = entity.getRefreshImg();
        closeImg = entity.getCloseImg();
        infoArrowOpen = entity.getInfoArrowOpen();
        infoDialogBgColor = entity.getInfoDialogBgColor();
        infoDialogMainTitleColor = entity.getInfoDialogMainTitleColor();
        infoDialogTitleColor = entity.getInfoDialogTitleColor();
        infoDialogValueColor = entity.getInfoDialogValueColor();
        infoDialogDividingColor = entity.getInfoDialogDividingColor();
        infoDialogCloseImg = entity.getInfoDialogCloseImg();
        congPopWindowBg = entity.getCongPopWindowBg();
        congBtcColor = entity.getCongBtcColor();
        congEthColor = entity.getCongEthColor();
        congUsdColor = entity.getCongUsdColor();
        logoImg = entity.getLogoImg();
        // Aliases are derived last because they copy the values just written; deriving them
        // earlier would leave them holding the previous configuration.
        deriveAliasColors();
    }

    /**
     * Sets the names that the older charts read from the appearance fields above.
     */
    private void deriveAliasColors() {
        maxMinTextColor = maxMinSignColor;
        titleColor = chartTextColor;
        crossColor = crossLineColor;
        // the forex chart's area (behind its period tabs and side options) is the tab bar's background, as the older
        // ForexChartView set it, not the intraday chart's fill, whose blue is that of the selected labels
        areaColor = tabLayoutBackgroundColor;
        // Grid, latitude, longitude and axis-line colours all follow lineColor, so that one
        // setting drives them together.
        gridColor = lineColor;
        latitudeColor = lineColor;
        longitudeColor = lineColor;
        axisTextColor = chartTextColor;
        axisLineColor = lineColor;
        tabSelectedColor = tabLayoutSelectedColor;
        tabUnselectedColor = tabLayoutUnselectedColor;
        // The three MA colours come from the Bollinger mid, upper and lower line colours rather
        // than from separate settings.
        maShortColor = lineBollMidColor;
        maMiddleColor = lineBollUpperColor;
        maLongColor = lineBollLowerColor;
        difColor = lineMacdDiffColor;
        deaColor = lineMacdDeaColor;
        kColor = lineKColor;
        dColor = lineDColor;
        jColor = lineJColor;
        rsiShortColor = lineRsi6Color;
        rsiMiddleColor = lineRsi12Color;
        rsiLongColor = lineRsi24Color;
        // logoDrawable refers to the same Drawable object as logoImg.
        logoDrawable = logoImg;
    }

    /**
     * 把本视图的外观与点击监听复制给子视图；在 post 的回调中读取，所以拿到的是此后 applyColorConfig 写入的值
     */
    protected void setChartViewAttrs(final BaseChartView... views) {
        post(() -> {
            // Children are handled in array order and null entries are skipped.
            for (BaseChartView view : views) {
                if (view != null) {
                    copyAttrsTo(view);
                }
            }
        });
    }

    protected void copyAttrsTo(BaseChartView view) {
        // Of the listeners, only marketClickListener is passed on; symbol, infoClickListener and
        // the gesture listeners stay the child's own. Alias fields are not copied but are
        // re-derived below.
        view.marketClickListener = marketClickListener;
        view.tabSelectedTextBold = tabSelectedTextBold;
        view.tabIndicatorWidth = tabIndicatorWidth;
        view.positiveColor = positiveColor;
        view.negativeColor = negativeColor;
        view.trendAreaColor = trendAreaColor;
        view.trendAreaGradientColor = trendAreaGradientColor;
        view.trendAverageLineColor = trendAverageLineColor;
        view.primaryTextColor = primaryTextColor;
        view.secondaryTextColor = secondaryTextColor;
        view.lineColor = lineColor;
        view.lineKColor = lineKColor;
        view.lineDColor = lineDColor;
        view.lineJColor = lineJColor;
        view.lineRsi6Color = lineRsi6Color;
        view.lineRsi12Color = lineRsi12Color;
        view.lineRsi24Color = lineRsi24Color;
        view.lineObvColor = lineObvColor;
        view.lineBollMidColor = lineBollMidColor;
        view.lineBollUpperColor = lineBollUpperColor;
        view.lineBollLowerColor = lineBollLowerColor;
        view.lineMacdDiffColor = lineMacdDiffColor;
        view.lineMacdDeaColor = lineMacdDeaColor;
        view.crossLineColor = crossLineColor;
        view.crossBoxColor = crossBoxColor;
        view.chartTextColor = chartTextColor;
        view.chartInfoBackgroundColor = chartInfoBackgroundColor;
        view.tabLayoutBackgroundColor = tabLayoutBackgroundColor;
        view.tabLayoutUnselectedColor = tabLayoutUnselectedColor;
        view.tabLayoutSelectedColor = tabLayoutSelectedColor;
        view.tabIndicatorHeight = tabIndicatorHeight;
        view.maxMinSignColor = maxMinSignColor;
        view.haltInfoColor = haltInfoColor;
        view.forexShadowLineColor = forexShadowLineColor;
        view.tabIndicatorColor = tabIndicatorColor;
        view.infoBackgroundColor = infoBackgroundColor;
        view.infoTitleColor = infoTitleColor;
        view.infoValueColor = infoValueColor;
        view.refreshImg = refreshImg;
        view.closeImg = closeImg;
        view.infoArrowOpen = infoArrowOpen;
        view.infoDialogBgColor = infoDialogBgColor;
        view.infoDialogMainTitleColor = infoDialogMainTitleColor;
        view.infoDialogTitleColor = infoDialogTitleColor;
        view.infoDialogValueColor = infoDialogValueColor;
        view.infoDialogDividingColor = infoDialogDividingColor;
        view.infoDialogCloseImg = infoDialogCloseImg;
        view.congPopWindowBg = congPopWindowBg;
        view.congBtcColor = congBtcColor;
        view.congEthColor = congEthColor;
        view.congUsdColor = congUsdColor;
        view.logoImg = logoImg;
        // The child derives its aliases from the values just copied, and invalidate then schedules
        // a redraw that uses them.
        view.deriveAliasColors();
        view.invalidate();
    }

    protected void setTabLayoutAttrs(final TabLayout tabLayout) {
        post(() -> {
            tabLayout.setBackgroundColor(tabLayoutBackgroundColor);
            tabLayout.setTabTextColors(tabLayoutUnselectedColor, tabLayoutSelectedColor);
            // A tabIndicatorColor of 0 counts as unset, and the indicator then takes
            // tabLayoutSelectedColor; a fully transparent indicator therefore cannot be chosen
            // this way.
            tabLayout.setSelectedTabIndicatorColor(tabIndicatorColor != 0 ? tabIndicatorColor : tabLayoutSelectedColor);
        });
    }

    /**
     * 五档视图只接收涨跌色、线条色与文字色
     */
    protected void setFiveGrpAttrs(final BaseChartView[] views) {
        // Only these four fields are written. The children's aliases, such as gridColor and
        // axisTextColor, are not re-derived, so they keep their earlier values.
        post(() -> {
            for (BaseChartView view : views) {
                if (view != null) {
                    view.positiveColor = positiveColor;
                    view.negativeColor = negativeColor;
                    view.lineColor = lineColor;
                    view.chartTextColor = chartTextColor;
                    view.invalidate();
                }
            }
        });
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setOnMarketClickListener(OnMarketClickListener listener) {
        this.marketClickListener = listener;
    }

    /**
     * 信息栏的点击监听（如展开更多行情）
     */
    public void setOnInfoClickListener(OnInfoClickListener listener) {
        this.infoClickListener = listener;
    }

    public void setOnChartGestureListener(IGestureListener listener) {
        this.chartGestureListener = listener;
        // The same listener is kept under both names because some charts read gestureListener.
        this.gestureListener = listener;
    }

    /**
     * These setters each change one field without deriving aliases or invalidating. After
     * setLineColor, gridColor and axisLineColor keep the old colour until the next
     * applyColorConfig or copyAttrsTo, and the change shows only on the next redraw.
     */
    public void setPositiveColor(int color) {
        this.positiveColor = color;
    }

    public void setNegativeColor(int color) {
        this.negativeColor = color;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public void setChartTextColor(int color) {
        this.chartTextColor = color;
    }
}
