/*
 * Chart style settings whose up and down colors default to the same ARGB values as IndicatorStyle.
 * It also holds a line width, a start time, a title, a visibility flag and a map of StyleItem
 * entries keyed by string.
 */
package com.zaltenia.marketlibrary.model.others;

import java.util.Map;

public class StyleConfig {

    public int upColor = 0xffef2643;

    public int downColor = 0xff14b29f;

    public float lineWidth;

    public long startTime;

    public String title;

    public boolean visible;

    /**
     * styles stays null until assigned, so callers must check it before looking up a key.
     */
    public Map<String, StyleItem> styles;

    /**
     * Each item reuses those two color values as its default line and fill colors, and adds
     * weight, score, index, unit, name and two flags.
     */
    public static class StyleItem {

        public int lineColor = 0xffef2643;

        public int fillColor = 0xff14b29f;

        public double weight;

        public double score;

        public int index;

        public String unit;

        public String name;

        public boolean selected;

        public boolean hidden;
    }
}
