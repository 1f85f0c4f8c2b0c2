/*
 * Number formatting helpers built on PriceFormatter: rounded decimals, 万/亿 scaling, and volume
 * values scaled to their unit without the unit text.
 */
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
        // The null Context is safe here because PriceFormatter.formatVolume does not read it.
        return PriceFormatter.formatVolume(null, volume);
    }

    /**
     * 成交量换算到它的单位（不足一万不换算，万、亿）后的数值，不带单位
     */
    public static String formatScaledVolume(double volume) {
        // The thresholds match PriceFormatter, but no unit is appended: 56789 gives "5.68" and
        // 250000000 gives "2.50". Negative values always take the first branch.
        if (volume < 10000) {
            return PriceFormatter.formatPrice(volume, 0);
        } else if (volume < 100000000) {
            return PriceFormatter.formatPrice(volume / 10000, 2);
        }
        return PriceFormatter.formatPrice(volume / 100000000, 2);
    }
}
