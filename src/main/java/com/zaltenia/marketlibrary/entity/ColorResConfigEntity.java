/*
 * Holds the colours, sizes, a flag and the drawables that a chart screen is styled with, as plain
 * fields, each with one getter and one setter and no logic between them. Nothing is validated or
 * defaulted here. Until a setter runs, every int reads 0 (a fully transparent ARGB colour), the
 * boolean reads false and each Drawable reads null, so readers must fill or guard them. Drawables
 * are stored and returned by reference, so one image set on several instances is the same object
 * in each.
 */
package com.zaltenia.marketlibrary.entity;

import android.graphics.drawable.Drawable;

/**
 * 图表前景颜色配置
 */
public class ColorResConfigEntity extends BaseEntity {
    /**
     * Read through isTabSelectedTextBold rather than a get-prefixed getter, following the
     * JavaBeans convention for booleans; it is false until set.
     */
    private boolean tabSelectedTextBold;
    /**
     * This is a size, not a colour, and pairs with tabIndicatorHeight further down. Its unit is
     * not fixed here, so the code that sets it and the code that reads it must agree.
     */
    private int tabIndicatorWidth;

    /**
     * Like every colour int here, it is stored as given; an unset value is 0, which as ARGB is
     * fully transparent.
     */
    private int backgroundColor;
    private int positiveColor;  //涨颜色
    private int negativeColor;  // 跌颜色
    private int trendAreaColor; // 分时图填充区域色值
    private int trendGradientColor; // 分时图渐变色值
    private int trendAverageLineColor; // 分时图均线色值
    private int primaryTextColor;   //一级文本颜色
    private int secondaryTextColor; //二级文本颜色
    private int lineColor;  //线条颜色
    /**
     * The K, D and J line colours are three independent fields; none is derived from another, so
     * each must be set separately.
     */
    private int lineKColor;
    private int lineDColor;
    private int lineJColor;
    /**
     * There is one colour per period in the field names (6, 12, 24); adding a period means adding
     * a new field with its own accessors.
     */
    private int lineRsi6Color;
    private int lineRsi12Color;
    private int lineRsi24Color;
    private int lineObvColor;
    /**
     * The middle, upper and lower band colours are separate values; nothing here keeps them
     * consistent with each other.
     */
    private int lineBollMidColor;
    private int lineBollUpperColor;
    private int lineBollLowerColor;
    /**
     * The two MACD line colours are independent of positiveColor and negativeColor, so changing
     * the rise and fall colours leaves these lines unchanged.
     */
    private int lineMacdDiffColor;
    private int lineMacdDeaColor;
    private int crossLineColor;  //十字交叉线及文字颜色
    private int crossBoxColor;  //十字交叉选择框颜色
    private int chartTextColor; //所有chart的文字颜色
    private int chartInfoBackgroundColor; //图表信息区域背景色值
    private int tabLayoutBackgroundColor; //周期选择区背景色值
    private int tabLayoutUnselectedColor; //选择区未选中文字色值
    private int tabLayoutSelectedColor; //选择区选中文字色值
    private int tabIndicatorHeight; //TabIndicator高
    private int maxMinSignColor;    //最大最小标识色
    private int haltInfoColor;  //停牌信息文字色值
    private int forexShadowLineColor;   //外汇阴影线色值
    private int tabIndicatorColor; //周期选择，选中样式
    private int infoBackgroundColor; //其他文字区域背景色值
    private int infoTitleColor; //信息标题色值
    private int infoValueColor; //信息内容色值
    /**
     * The image fields start null, and their getters return the stored object itself, so a null
     * check falls to the caller.
     */
    private Drawable refreshImg;    //刷新图片
    private Drawable closeImg;  //关闭图片
    private Drawable infoArrowOpen; //附加信息打开箭头图片
    /**
     * The dialog colours are separate from the info-area colours above, so a dialog does not
     * inherit infoTitleColor or infoValueColor unless they are copied across.
     */
    private int infoDialogBgColor;
    private int infoDialogMainTitleColor;
    private int infoDialogTitleColor;
    private int infoDialogValueColor;
    private int infoDialogDividingColor;
    private Drawable infoDialogCloseImg;

    private int congPopWindowBg;    // 浮层背景
    /**
     * These three colours have no fallback to positiveColor, negativeColor or any other field;
     * each reads 0 until set.
     */
    private int congBtcColor;
    private int congEthColor;
    private int congUsdColor;

    private Drawable logoImg;   //logo图片


    /**
     * Accessors for the four cong fields come before those for fields declared earlier; the order
     * does not affect behaviour.
     */
    public int getCongPopWindowBg() {
        return congPopWindowBg;
    }

    /**
     * Setters do no range or null check: any int, including 0 or a negative ARGB value, is stored
     * as is and overwrites the previous value.
     */
    public void setCongPopWindowBg(int congPopWindowBg) {
        this.congPopWindowBg = congPopWindowBg;
    }

    public int getCongBtcColor() {
        return congBtcColor;
    }

    public void setCongBtcColor(int congBtcColor) {
        this.congBtcColor = congBtcColor;
    }

    public int getCongEthColor() {
        return congEthColor;
    }

    public void setCongEthColor(int congEthColor) {
        this.congEthColor = congEthColor;
    }

    public int getCongUsdColor() {
        return congUsdColor;
    }

    public void setCongUsdColor(int congUsdColor) {
        this.congUsdColor = congUsdColor;
    }

    /**
     * Because of the is- prefix, JavaBeans-style tooling sees this as a readable property named
     * tabSelectedTextBold.
     */
    public boolean isTabSelectedTextBold() {
        return tabSelectedTextBold;
    }

    public void setTabSelectedTextBold(boolean tabSelectedTextBold) {
        this.tabSelectedTextBold = tabSelectedTextBold;
    }

    /**
     * Returns the stored number unscaled; no conversion to pixels happens in this class.
     */
    public int getTabIndicatorWidth() {
        return tabIndicatorWidth;
    }

    public void setTabIndicatorWidth(int tabIndicatorWidth) {
        this.tabIndicatorWidth = tabIndicatorWidth;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getPositiveColor() {
        return positiveColor;
    }

    public void setPositiveColor(int positiveColor) {
        this.positiveColor = positiveColor;
    }

    public int getNegativeColor() {
        return negativeColor;
    }

    public void setNegativeColor(int negativeColor) {
        this.negativeColor = negativeColor;
    }

    public int getTrendAreaColor() {
        return trendAreaColor;
    }

    public void setTrendAreaColor(int trendAreaColor) {
        this.trendAreaColor = trendAreaColor;
    }

    public int getTrendAverageLineColor() {
        return trendAverageLineColor;
    }

    public void setTrendAverageLineColor(int trendAverageLineColor) {
        this.trendAverageLineColor = trendAverageLineColor;
    }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public void setPrimaryTextColor(int primaryTextColor) {
        this.primaryTextColor = primaryTextColor;
    }

    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public void setSecondaryTextColor(int secondaryTextColor) {
        this.secondaryTextColor = secondaryTextColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getLineKColor() {
        return lineKColor;
    }

    public void setLineKColor(int lineKColor) {
        this.lineKColor = lineKColor;
    }

    public int getLineDColor() {
        return lineDColor;
    }

    public void setLineDColor(int lineDColor) {
        this.lineDColor = lineDColor;
    }

    public int getLineJColor() {
        return lineJColor;
    }

    public void setLineJColor(int lineJColor) {
        this.lineJColor = lineJColor;
    }

    public int getLineRsi6Color() {
        return lineRsi6Color;
    }

    public void setLineRsi6Color(int lineRsi6Color) {
        this.lineRsi6Color = lineRsi6Color;
    }

    public int getLineRsi12Color() {
        return lineRsi12Color;
    }

    public void setLineRsi12Color(int lineRsi12Color) {
        this.lineRsi12Color = lineRsi12Color;
    }

    public int getLineRsi24Color() {
        return lineRsi24Color;
    }

    public void setLineRsi24Color(int lineRsi24Color) {
        this.lineRsi24Color = lineRsi24Color;
    }

    public int getLineObvColor() {
        return lineObvColor;
    }

    public void setLineObvColor(int lineObvColor) {
        this.lineObvColor = lineObvColor;
    }

    public int getLineBollMidColor() {
        return lineBollMidColor;
    }

    public void setLineBollMidColor(int lineBollMidColor) {
        this.lineBollMidColor = lineBollMidColor;
    }

    public int getLineBollUpperColor() {
        return lineBollUpperColor;
    }

    public void setLineBollUpperColor(int lineBollUpperColor) {
        this.lineBollUpperColor = lineBollUpperColor;
    }

    public int getLineBollLowerColor() {
        return lineBollLowerColor;
    }

    public void setLineBollLowerColor(int lineBollLowerColor) {
        this.lineBollLowerColor = lineBollLowerColor;
    }

    public int getLineMacdDiffColor() {
        return lineMacdDiffColor;
    }

    public void setLineMacdDiffColor(int lineMacdDiffColor) {
        this.lineMacdDiffColor = lineMacdDiffColor;
    }

    public int getLineMacdDeaColor() {
        return lineMacdDeaColor;
    }

    public void setLineMacdDeaColor(int lineMacdDeaColor) {
        this.lineMacdDeaColor = lineMacdDeaColor;
    }

    public int getCrossLineColor() {
        return crossLineColor;
    }

    public void setCrossLineColor(int crossLineColor) {
        this.crossLineColor = crossLineColor;
    }

    public int getCrossBoxColor() {
        return crossBoxColor;
    }

    public void setCrossBoxColor(int crossBoxColor) {
        this.crossBoxColor = crossBoxColor;
    }

    public int getChartTextColor() {
        return chartTextColor;
    }

    public void setChartTextColor(int chartTextColor) {
        this.chartTextColor = chartTextColor;
    }

    public int getChartInfoBackgroundColor() {
        return chartInfoBackgroundColor;
    }

    public void setChartInfoBackgroundColor(int chartInfoBackgroundColor) {
        this.chartInfoBackgroundColor = chartInfoBackgroundColor;
    }

    public int getTabLayoutBackgroundColor() {
        return tabLayoutBackgroundColor;
    }

    public void setTabLayoutBackgroundColor(int tabLayoutBackgroundColor) {
        this.tabLayoutBackgroundColor = tabLayoutBackgroundColor;
    }

    public int getTabLayoutUnselectedColor() {
        return tabLayoutUnselectedColor;
    }

    public void setTabLayoutUnselectedColor(int tabLayoutUnselectedColor) {
        this.tabLayoutUnselectedColor = tabLayoutUnselectedColor;
    }

    public int getTabLayoutSelectedColor() {
        return tabLayoutSelectedColor;
    }

    public void setTabLayoutSelectedColor(int tabLayoutSelectedColor) {
        this.tabLayoutSelectedColor = tabLayoutSelectedColor;
    }

    /**
     * Like tabIndicatorWidth, this is a raw stored number, even though it sits among the colour
     * fields.
     */
    public int getTabIndicatorHeight() {
        return tabIndicatorHeight;
    }

    public void setTabIndicatorHeight(int tabIndicatorHeight) {
        this.tabIndicatorHeight = tabIndicatorHeight;
    }

    public int getMaxMinSignColor() {
        return maxMinSignColor;
    }

    public void setMaxMinSignColor(int maxMinSignColor) {
        this.maxMinSignColor = maxMinSignColor;
    }

    public int getHaltInfoColor() {
        return haltInfoColor;
    }

    public void setHaltInfoColor(int haltInfoColor) {
        this.haltInfoColor = haltInfoColor;
    }

    public int getForexShadowLineColor() {
        return forexShadowLineColor;
    }

    public void setForexShadowLineColor(int forexShadowLineColor) {
        this.forexShadowLineColor = forexShadowLineColor;
    }

    public int getTabIndicatorColor() {
        return tabIndicatorColor;
    }

    public void setTabIndicatorColor(int tabIndicatorColor) {
        this.tabIndicatorColor = tabIndicatorColor;
    }

    /**
     * The trendGradientColor accessors sit apart from the trendAreaColor pair; placement has no
     * effect on behaviour.
     */
    public int getTrendGradientColor() {
        return trendGradientColor;
    }

    public void setTrendGradientColor(int trendGradientColor) {
        this.trendGradientColor = trendGradientColor;
    }

    public int getInfoBackgroundColor() {
        return infoBackgroundColor;
    }

    public void setInfoBackgroundColor(int infoBackgroundColor) {
        this.infoBackgroundColor = infoBackgroundColor;
    }


    public int getInfoTitleColor() {
        return infoTitleColor;
    }

    public void setInfoTitleColor(int infoTitleColor) {
        this.infoTitleColor = infoTitleColor;
    }

    public int getInfoValueColor() {
        return infoValueColor;
    }

    public void setInfoValueColor(int infoValueColor) {
        this.infoValueColor = infoValueColor;
    }

    /**
     * Returns the same Drawable that was passed in; changing its state, such as bounds or alpha,
     * affects every holder of that object.
     */
    public Drawable getRefreshImg() {
        return refreshImg;
    }

    /**
     * Stores the reference without copying. Android Drawables loaded from the same resource share
     * constant state unless mutate() is called, so a tint applied through one holder can show up
     * in others.
     */
    public void setRefreshImg(Drawable refreshImg) {
        this.refreshImg = refreshImg;
    }

    public Drawable getCloseImg() {
        return closeImg;
    }

    public void setCloseImg(Drawable closeImg) {
        this.closeImg = closeImg;
    }

    /**
     * Null until setLogoImg is called with a value; the class supplies no default image.
     */
    public Drawable getLogoImg() {
        return logoImg;
    }

    /**
     * Passing null is accepted and clears any logo set earlier.
     */
    public void setLogoImg(Drawable logoImg) {
        this.logoImg = logoImg;
    }

    /**
     * This getter and the other image getters return the stored Drawable as is.
     */
    public Drawable getInfoArrowOpen() {
        return infoArrowOpen;
    }

    public void setInfoArrowOpen(Drawable infoArrowOpen) {
        this.infoArrowOpen = infoArrowOpen;
    }

    /**
     * Like the other colours, this reads 0, a fully transparent value, until set.
     */
    public int getInfoDialogBgColor() {
        return infoDialogBgColor;
    }

    public void setInfoDialogBgColor(int infoDialogBgColor) {
        this.infoDialogBgColor = infoDialogBgColor;
    }

    public int getInfoDialogMainTitleColor() {
        return infoDialogMainTitleColor;
    }

    public void setInfoDialogMainTitleColor(int infoDialogMainTitleColor) {
        this.infoDialogMainTitleColor = infoDialogMainTitleColor;
    }

    public int getInfoDialogTitleColor() {
        return infoDialogTitleColor;
    }

    public void setInfoDialogTitleColor(int infoDialogTitleColor) {
        this.infoDialogTitleColor = infoDialogTitleColor;
    }

    public int getInfoDialogValueColor() {
        return infoDialogValueColor;
    }

    public void setInfoDialogValueColor(int infoDialogValueColor) {
        this.infoDialogValueColor = infoDialogValueColor;
    }

    /**
     * Stores and returns the dividing colour unchanged; there is no fallback to lineColor.
     */
    public int getInfoDialogDividingColor() {
        return infoDialogDividingColor;
    }

    public void setInfoDialogDividingColor(int infoDialogDividingColor) {
        this.infoDialogDividingColor = infoDialogDividingColor;
    }

    /**
     * Separate from closeImg, so a dialog's close icon must be set on its own even when both
     * should look the same.
     */
    public Drawable getInfoDialogCloseImg() {
        return infoDialogCloseImg;
    }

    /**
     * This setter is as plain as the others: no null check and no copy, so the entity holds
     * whatever object it is given.
     */
    public void setInfoDialogCloseImg(Drawable infoDialogCloseImg) {
        this.infoDialogCloseImg = infoDialogCloseImg;
    }
}
