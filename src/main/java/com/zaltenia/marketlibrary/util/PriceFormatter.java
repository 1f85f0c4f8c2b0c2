/*
 * Formats market numbers for display and picks rise, fall or flat colours. The no-data value
 * -999999, NaN and infinities all become "--". Every text path goes through formatPrice for
 * rounding. formatNumber adds the 万 and 亿 scaling on top, and the volume, amount and count methods
 * choose its arguments. The Context parameters are not read by any method here.
 */
package com.zaltenia.marketlibrary.util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 行情数值的格式化：价格按精度四舍五入，涨跌带正负号，成交量额按万、亿换算；
 * -999999（无数据）、NaN 与无穷显示为 "--"。涨跌颜色按数值与基准的比较取涨、跌、平三色。
 */
public class PriceFormatter {

    public static final String EMPTY = "--";
    private static final double WAN = 10000d;
    private static final double YI = 100000000d;

    private PriceFormatter() {
    }

    private static boolean isEmpty(double value) {
        // The same rule is used for text and for colour, so a missing value shows "--" in the flat
        // colour.
        return Double.isNaN(value) || Double.isInfinite(value) || value == -999999d;
    }

    /**
     * 按 precision 位小数四舍五入（precision 小于 0 时按 0 位）
     */
    public static String formatPrice(double value, int precision) {
        if (isEmpty(value)) {
            return EMPTY;
        }
        // BigDecimal.valueOf starts from the shortest decimal text of the double, so 2.675 with
        // precision 2 rounds HALF_UP to "2.68". toPlainString avoids exponent notation.
        return BigDecimal.valueOf(value).setScale(Math.max(precision, 0), RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(double value, int precision) {
        return formatPrice(value, precision);
    }

    /**
     * 正数前加 "+"
     */
    public static String formatPriceWithSign(double value, int precision, boolean withSign) {
        String text = formatPrice(value, precision);
        // Zero and negatives get no "+"; negatives keep their own "-".
        if (withSign && !isEmpty(value) && value > 0) {
            return "+" + text;
        }
        return text;
    }

    public static String formatChange(double value, int precision) {
        return formatPriceWithSign(value, precision, true);
    }

    public static String formatChange(double value, int precision, boolean withSign) {
        return formatPriceWithSign(value, precision, withSign);
    }

    public static String formatDecimal(double value, int precision, boolean withSign) {
        return formatPriceWithSign(value, precision, withSign);
    }

    /**
     * 大数按万、亿换算（useShortAbbreviation 为 true 时），否则按精度显示
     */
    public static String formatNumber(double value, int precision, boolean useShortAbbreviation) {
        if (isEmpty(value)) {
            return EMPTY;
        }
        if (!useShortAbbreviation) {
            return formatPrice(value, precision);
        }
        // Uses the absolute value so negatives scale too: -25000 at precision 2 gives "-2.50万".
        double abs = Math.abs(value);
        // 123456789 at precision 2 gives 1.23456789, shown as "1.23亿".
        if (abs >= YI) {
            return formatPrice(value / YI, precision) + "亿";
        }
        if (abs >= WAN) {
            return formatPrice(value / WAN, precision) + "万";
        }
        return formatPrice(value, precision);
    }

    /**
     * 纵轴等处的通用数值：万以上按万、亿换算保留两位
     */
    public static String format(Context context, double value) {
        return formatNumber(value, 2, true);
    }

    /**
     * 成交额：万以上按万、亿换算保留两位
     */
    public static String formatAmount(Context context, double value) {
        return formatNumber(value, 2, true);
    }

    /**
     * 成交量：不足一万取整，万以上按万、亿换算保留两位
     */
    public static String formatVolume(Context context, double value) {
        // 8765.4 gives "8765" and 12345 gives "1.23万"; missing values fall through to "--".
        if (!isEmpty(value) && Math.abs(value) < WAN) {
            return formatPrice(value, 0);
        }
        return formatNumber(value, 2, true);
    }

    public static String formatVolume(Context context, double value, int precision) {
        return formatNumber(value, precision, true);
    }

    /**
     * 家数等计数
     */
    public static String formatCount(double value, int precision) {
        return formatNumber(value, precision, true);
    }

    /**
     * 涨跌色：value 高于 base 为涨色，低于为跌色，相等为平色
     */
    public static int getChangeColor(Context context, double value, double base, int riseColor, int fallColor, int flatColor) {
        // A missing value gets the flat colour rather than being compared.
        if (isEmpty(value) || value == base) {
            return flatColor;
        }
        return value > base ? riseColor : fallColor;
    }

    /**
     * 没有平色时，相等按涨色
     */
    public static int getChangeColor(Context context, double value, double base, int riseColor, int fallColor) {
        // The rise colour is passed as the flat colour.
        return getChangeColor(context, value, base, riseColor, fallColor, riseColor);
    }

    /**
     * 价格与昨收比较的颜色
     */
    public static int getPriceColor(Context context, double price, double preClose, int riseColor, int fallColor, int flatColor) {
        return getChangeColor(context, price, preClose, riseColor, fallColor, flatColor);
    }
}
