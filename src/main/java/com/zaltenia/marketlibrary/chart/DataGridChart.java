/*
 * Adds a vertical value range (minValue, maxValue) to the grid chart, maps values to screen y, and
 * formats dates, prices and volumes for labels. In VOLUME mode amounts are divided by 100 before
 * the volume and amount formatters run. In other modes they are formatted with decimalPlaces.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.util.DateFormatter;
import com.zaltenia.marketlibrary.util.PriceFormatter;

public abstract class DataGridChart extends GridChart {

    /**
     * Stores maximum value on scale
     */
    protected float maxValue;

    /**
     * Stores minimum value on scale
     */
    protected float minValue;


    public DataGridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DataGridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected String formatDate(long timestamp){
        // Zero or negative timestamps give an empty label.
        if (timestamp <= 0) {
            return "";
        }

        return DateFormatter.format(dateFormat, timestamp);
    }

    protected String formatDateFixed(long timestamp){
        if (timestamp <= 0) {
            return "";
        }

        // Uses a fixed pattern and ignores the dateFormat setting.
        return DateFormatter.format("yyyy-MM-dd", timestamp);
    }

    protected String formatDecimal(double number) {
        return formatNumber(number, false);
    }

    protected String formatNumber(double number, boolean useShortAbbreviation) {
        return PriceFormatter.formatNumber(number, decimalPlaces, useShortAbbreviation);
    }

    protected String formatPrice(double price){
        if(getChartType() == ChartMode.VOLUME){
            // Divides by 100 before formatting, the same scaling as formatVolume.
            return PriceFormatter.formatVolume(getContext(),price/100);
        }else{
            return formatDecimal(price);
        }
    }


    protected String formatVolume(double value){
        String out = null;
        if(getChartType() == ChartMode.VOLUME){
            out = PriceFormatter.formatAmount(getContext(),value/100);
        }else{
            out = formatDecimal(value);
        }
        return out;
    }


    /**
     * Gets the absolute maximum Y value on scale
     */
    public float getMaxValue() {
        return maxValue;
    }

    /**
     * Gets minimum value on the axis Y scale
     */
    public float getMinValue() {
        return minValue;
    }

    /**
     * Sets the maximum absolute value on axis Y
     */
    public void setMaxValue(float value) {
        maxValue = value;
    }

    /**
     * Sets the minimum absolute value on axis Y
     */
    public void setMinValue(float value) {
        minValue = value;
    }

    protected float getYForValue(float value) {
        return getYForValueRange(value, minValue);
    }

    protected float getYForValueRange(float value, float low) {
        // Linear map with larger values higher on screen: content height 200, startY 10, low 0,
        // max 100 and value 75 give 200 * (1 - 0.75) + 10 = 60. maxValue must differ from low, or
        // the division leaves no usable y.
        return coordinateHelper.getContentHeight() * (1 - (value - low) / (maxValue - low)) + coordinateHelper.getStartY();
    }

    @Override
    public String formatRateValue(Object o) {
        // Parses the superclass text as a fraction and maps it onto the range; rate 0.25 with min
        // 10 and max 30 gives 10 + 0.25 * 20 = 15.
        float rate = Float.valueOf(super.formatRateValue(o));
        return formatPrice(minValue + rate * (maxValue - minValue));
    }
}
