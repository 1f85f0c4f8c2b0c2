package com.qualeno.helper.utils.format;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Number formatting for display. Whole-number prices and amounts (int, long, or their text) are
 * in fen and shown in yuan without trailing zeros: 1990 gives "19.9", 2000 gives "20". Fractional
 * values (double) are already in display units: prices, rates and percentages get two decimals.
 */
public class PriceFormatter {

    // ---- fen to yuan

    public static String format(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    public static String format(int fen) {
        return format((long) fen);
    }

    /**
     * Fen given as text; text that is no number is returned as it is.
     */
    public static String format(String fen) {
        if (TextUtils.isEmpty(fen)) {
            return "";
        }
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return fen;
        }
    }

    public static String formatPrice(long fen) {
        return format(fen);
    }

    public static String formatPrice(int fen) {
        return format(fen);
    }

    public static String formatPrice(String fen) {
        return format(fen);
    }

    public static String formatAmount(long fen) {
        return format(fen);
    }

    public static String formatAmount(int fen) {
        return format(fen);
    }

    public static String formatAmount(String fen) {
        return format(fen);
    }

    /**
     * Fen to yuan always with two decimals: 1990 gives "19.90".
     */
    public static String convertF2YWithPoint(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String convertF2YWithPoint(int fen) {
        return convertF2YWithPoint((long) fen);
    }

    /**
     * Fen given as text; 0 when it is no number.
     */
    public static String convertF2YWithPoint(String fen) {
        try {
            return convertF2YWithPoint(Long.parseLong(fen.trim()));
        } catch (RuntimeException e) {
            return convertF2YWithPoint(0L);
        }
    }

    // ---- values in display units

    public static String format(int precision, double value) {
        return String.format(Locale.CHINA, "%." + Math.max(0, precision) + "f", value);
    }

    public static String format(double value) {
        return format(2, value);
    }

    public static String formatPrice(double value) {
        return format(2, value);
    }

    public static String formatPercent(double value) {
        return format(2, value);
    }

    public static String formatRate(double value) {
        return format(2, value);
    }

    public static String formatScore(double value) {
        return format(1, value);
    }

    /**
     * A fund's net value, to four decimals.
     */
    public static String formatNetValue(double value) {
        return format(4, value);
    }

    /**
     * At most two decimals, without trailing zeros: 33.70 gives "33.7".
     */
    public static String formatDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * A decimal number given as text, rounded to two places; 0 when it is no number.
     */
    public static BigDecimal toPrice(String value) {
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    /** The same for a computed number, such as a quotient of DecimalMath. */
    public static BigDecimal toPrice(Double value) {
        return toPrice(String.valueOf(value));
    }

    /**
     * A count for display: as it is below ten thousand, then in 万 and 亿 with one decimal at
     * most, e.g. 12345 gives "1.2万".
     */
    public static String formatCount(long count) {
        if (Math.abs(count) < 10_000L) {
            return String.valueOf(count);
        }
        boolean yi = Math.abs(count) >= 100_000_000L;
        BigDecimal value = BigDecimal.valueOf(count).movePointLeft(yi ? 8 : 4)
                .setScale(1, RoundingMode.DOWN).stripTrailingZeros();
        return value.toPlainString() + (yi ? "亿" : "万");
    }

    /** formatCount for an int count. */
    public static String formatCount(int count) {
        return formatCount((long) count);
    }
}
