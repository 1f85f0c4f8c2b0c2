/*
 * A plain holder for an indicator's label, text, code, stroke width, enabled flag, timestamp, base
 * value and min/max range. Its two colors are packed ARGB ints with full alpha.
 */
package com.zaltenia.marketlibrary.model.others;

public class IndicatorStyle {

    public String label;

    public int primaryColor = 0xffef2643;

    public int secondaryColor = 0xff14b29f;

    public float strokeWidth;

    public boolean enabled;

    public long timestamp;

    public String text;

    public String code;

    public double baseValue;

    public double minValue;

    public double maxValue;

}
