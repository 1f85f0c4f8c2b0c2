package com.zaltenia.marketlibrary.utils;

import com.zaltenia.marketlibrary.util.PriceFormatter;

/**
 * 数值格式化：小数按位数四舍五入，成交量按万、亿换算
 */
public class NumberFormatter {

    private NumberFormatter() {
    }

    public static String formatDecimal(double value, int digits) {
        return PriceFormatter.formatPrice(value, digits);
    }

    /**
     * @param abbreviate 为 true 时万以上按万、亿换算
     */
    public static String format(double value, int digits, boolean abbreviate) {
        return PriceFormatter.formatNumber(value, digits, abbreviate);
    }

    /**
     * 成交量：不足一万取整，以上按万、亿保留两位
     */
    public static String formatVolume(double volume) {
        return PriceFormatter.formatVolume(null, volume);
    }

    /**
     * 以“股”为单位的成交量按“手”（100 股）显示
     */
    public static String formatScaledVolume(double volume) {
        return formatVolume(volume / 100);
    }
}
