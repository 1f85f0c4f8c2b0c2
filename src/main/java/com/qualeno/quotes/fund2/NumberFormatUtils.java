/*
 * Turns numbers into display strings and colors for quotes: compact forms scaled to ten-thousands,
 * hundred-millions or trillions (or k/mn/bn/tn for non-Chinese locales), fixed-decimal and percent
 * strings, rise/drop/normal colors from a change against a base value, and text measurements for
 * custom views. All methods are static. The amount formatters pick their unit scale from
 * LocaleUtils.isChineseLocale and pass the number text plus its unit suffix to
 * TextHighlighter.highlight. All string formatting uses Locale.getDefault, so the decimal
 * separator follows the device locale.
 */
package com.qualeno.quotes.fund2;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.qualeno.helper.utils.ResourceUtils;
import com.zaltenia.marketlibrary.R;

import java.util.Locale;

/**
 * Utils for formating numbers
 */
public class NumberFormatUtils {

    /**
     * 不可以被实例化
     */
    private NumberFormatUtils() {
        // Static-only holder; reflective construction fails here too.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    // ----------------------------------------------------------------------
    // 简写到万、亿、万亿
    // formateNumber
    // ----------------------------------------------------------------------

    /**
     * 按万、亿、万亿缩放, 保留两位小数, 不带单位
     */
    public static String formatCompact(Context context, double number) {
        // Scales by the magnitude and restores the sign by hand. For example, 250000000 is at
        // least 10000^2 and below 10000^3, so it becomes 2.50; -36000 becomes -3.60. No unit text
        // is appended.
        double abs = Math.abs(number);
        final double ten_thousand = 10000;
        final double hundreds_millions = 10000 * 10000;
        final double trillions = 10000.0 * 10000.0 * 10000.0;
        String suffix = null;
        if (abs < ten_thousand) {

        } else if (abs < hundreds_millions) {
            abs = abs / ten_thousand;
            suffix = ResourceUtils.getString(R.string.market_ten_thousand);
        } else if (abs < trillions) {
            abs = abs / hundreds_millions;
            suffix = ResourceUtils.getString(R.string.market_hundreds_millions);
        } else {
            abs = abs / trillions;
            suffix = ResourceUtils.getString(R.string.market_trillions);
        }
        if (number < 0) {
            return String.format(Locale.getDefault(), "-%.2f", abs);
        }
        return String.format(Locale.getDefault(), "%.2f", abs);
    }

    /**
     * 简写到万、亿、万亿, 或直接保留两位小数
     *
     * @param selective 是否简写
     */
    public static String formatCompactOptional(Context context, double number, boolean selective) {
        // With selective false the raw value is printed with two decimals, e.g. 123456.789 gives
        // 123456.79.
        if (selective) {
            return formatCompactTwoDecimals(context, number);
        } else {
            return String.format(Locale.getDefault(), "%.2f", number);
        }
    }

    /**
     * 简写到万、亿、万亿, 保留两位小数 (formateNumber)
     */
    public static String formatCompactTwoDecimals(Context context, double number) {
        return formatCompactFixed(context, number, 2);
    }

    /**
     * 简写到万、亿、万亿
     *
     * @param decimalPlaces 保留小数位数
     */
    public static String formatCompactFixed(Context context, double number, int decimalPlaces) {
        // Scales by the magnitude: below 10000 there is no suffix, below 10000^2 the value is
        // divided by 10000, below 10000^3 by 10000^2, otherwise by 10000^3. The lower bounds are
        // inclusive, so exactly 10000 becomes 1.00 plus the ten-thousand suffix.
        double abs = Math.abs(number);
        final double ten_thousand = 10000;
        final double hundreds_millions = 10000 * 10000;
        final double trillions = 10000.0 * 10000.0 * 10000.0;
        String suffix = null;
        if (abs < ten_thousand) {
            suffix = "";
        } else if (abs < hundreds_millions) {
            abs = abs / ten_thousand;
            suffix = ResourceUtils.getString(R.string.market_ten_thousand);
        } else if (abs < trillions) {
            abs = abs / hundreds_millions;
            suffix = ResourceUtils.getString(R.string.market_hundreds_millions);
        } else {
            abs = abs / trillions;
            suffix = ResourceUtils.getString(R.string.market_trillions);
        }
        if (number < 0) {
            // Negative input is formatted from its absolute value with "-" prepended. For example,
            // -123456 with 2 places gives "-12.35" followed by the ten-thousand suffix.
            return String.format(Locale.getDefault(), "-%." + decimalPlaces + "f%s", abs, suffix);
        }
        return String.format(Locale.getDefault(), "%." + decimalPlaces + "f%s", abs, suffix);
    }


    /**
     * 深色和浅色的显示, 见 TextHighlighter.highlight
     * {@link TextHighlighter#highlight(String, String, int)}
     */
    public static CharSequence formatSignedAmount(Context context, double number, int darkColor) {
        if (LocaleUtils.isChineseLocale()) {
            // Only the absolute value is formatted and highlighted, and the "-" is joined outside
            // with TextUtils.concat, so the minus sign is not part of the text handed to
            // TextHighlighter.
            return number >= 0 ? formatChineseUnits(context, Math.abs(number), darkColor) : TextUtils.concat("-", formatChineseUnits(context, Math.abs(number), darkColor));
        } else {
            return number >= 0 ? formatWesternUnits(context, Math.abs(number), darkColor) : TextUtils.concat("-", formatWesternUnits(context, Math.abs(number), darkColor));
        }
    }

    /**
     * 金额 (深色和浅色的显示)
     */
    public static CharSequence formatAmount(Context context, double number) {
        if (LocaleUtils.isChineseLocale()) {
            // The two locales pass different fixed values as the darkColor argument.
            return formatChineseUnits(context, number, 10);
        } else {
            return formatWesternUnits(context, number, 12);
        }
    }

    private static CharSequence formatChineseUnits(Context context, double number, int darkColor) {
        String Amount;
        String suffix;
        // Upper bounds are inclusive here, unlike formatCompactFixed: exactly 10000 stays
        // "10000.00" with an empty suffix, while 1500000 gives "150.00" plus the ten-thousand
        // suffix. Negative input always falls into the first branch.
        if (number <= 10000) {
            Amount = String.format(Locale.getDefault(), "%.2f", number);
            suffix = "";
        } else if (number <= 10000 * 10000) {
            Amount = String.format(Locale.getDefault(), "%.2f", number / 10000);
            suffix = ResourceUtils.getString(R.string.market_ten_thousand);
        } else if (number <= 10000.0 * 10000.0 * 10000.0) {
            Amount = String.format(Locale.getDefault(), "%.2f", number / (10000.0 * 10000.0));
            suffix = ResourceUtils.getString(R.string.market_hundreds_millions);
        } else {
            Amount = String.format(Locale.getDefault(), "%.2f", number / (10000.0 * 10000.0 * 10000.0));
            suffix = ResourceUtils.getString(R.string.market_trillions);
        }
        Amount = Amount + suffix;
        return TextHighlighter.highlight(Amount, suffix, darkColor);
    }

    private static CharSequence formatWesternUnits(Context context, double number, int darkColor) {
        String Amount;
        String suffix;
        // Uses thousand-based steps with inclusive upper bounds. For example, 2500000 is above
        // 1000^2 and at most 1000^3, so it gives "2.50mn"; exactly 1000 stays "1000.00".
        if (number <= 1000) {
            Amount = String.format(Locale.getDefault(), "%.2f", number);
            suffix = "";
        } else if (number <= 1000 * 1000) {
            Amount = String.format(Locale.getDefault(), "%.2f", number / 1000);
            suffix = "k";
        } else if (number <= 1000.0 * 1000.0 * 1000.0) {
            Amount = String.format(Locale.getDefault(), "%.2f", number / (1000.0 * 1000.0));
            suffix = "mn";
        } else if (number <= 1000.0 * 1000.0 * 1000.0 * 1000.0) {
            Amount = String.format(Locale.getDefault(), "%.2f", number / (1000.0 * 1000.0 * 1000.0));
            suffix = "bn";
        } else {
            Amount = String.format(Locale.getDefault(), "%.2f", number / (1000.0 * 1000.0 * 1000.0 * 1000.0));
            suffix = "tn";
        }
        Amount = Amount + suffix;
        return TextHighlighter.highlight(Amount, suffix, darkColor);
    }

    // ----------------------------------------------------------------------
    // 获得指定涨跌颜色
    // changeColor
    // ----------------------------------------------------------------------

    /**
     * 关于zero的变动颜色  相当于基准值是0
     * see {@link #changeColorFor(Context, double, double)}
     * {@link #changeColorFor(Context, double, double, int, int, int)}
     */
    public static int changeColor(Context context, double change) {
        // Uses 0 as the base value, so a positive change gets the rise color and a negative change
        // gets the drop color.
        return changeColorFor(context, change, 0);
    }

    /**
     * 基准value价格与change，返回对应涨、跌或常态颜色
     */
    public static int changeColorFor(Context context, double change, double prodRate) {
        // The three colors are resolved from the market library's resources on each call.
        int up = ContextCompat.getColor(context, R.color.text_rise);
        int down = ContextCompat.getColor(context, R.color.text_drop);
        int normal = ContextCompat.getColor(context, R.color.text_normal);
        return pickColor(context, change, prodRate, up, down, normal);
    }

    /**
     * 根据基准值prodRate返回upColor 或是 downColor, change为0时返回normal
     * see {@link R.color.text_rise} {@link R.color.text_drop}   {@link R.color.text_normal}
     *
     * @param change    change的对比变化
     * @param prodRate  基准值
     * @param upColor   涨
     * @param downColor 跌
     * @param normal    常态
     * @return 对应的颜色
     */
    public static int pickColor(Context context, double change, double prodRate, int upColor, int downColor, int normal) {
        int color;
        // The change is compared with prodRate, not with zero. For example, change 0.5 with
        // prodRate 0.2 gives upColor.
        if (change > prodRate) {
            color = upColor;
        } else if (change < prodRate) {
            color = downColor;
        } else {
            color = normal;
        }
        // A change of exactly 0 always gets the normal color, overriding the comparison. For
        // example, change 0 with prodRate -1 would otherwise be upColor.
        if (change == 0) {
            color = normal;
        }
        return color;
    }

    // ----------------------------------------------------------------------
    // 格式化String
    // formatFixed
    // ----------------------------------------------------------------------

    /**
     * 保留变动小数位 无正负通用方法
     *
     * @param num    数值
     * @param digits 保留位数
     * @return 变动情况
     */
    public static String formatFixed(double num, int digits) {
        return formatFixedSigned(num, digits, false);
    }

    /**
     * @param num    数值
     * @param digits 保留位数
     * @param kept   是否保留正负号
     * @return 变动结果
     */
    public static String formatFixedSigned(double num, int digits, boolean kept) {
        // A negative digit count is clamped to 0 so the format pattern stays valid.
        if (digits < 0) {
            digits = 0;
        }
        if (kept) {
            // The "+" flag forces a sign on positive values: 1.5 with 1 digit gives "+1.5", and 0
            // gives "+0.0".
            return String.format(Locale.getDefault(), "%+." + digits + "f", num);
        } else {
            return String.format(Locale.getDefault(), "%." + digits + "f", num);
        }
    }

    /**
     * 返回指定小数位的百分比
     */
    public static String formatPercent(double num, int digits) {
        // Expects a ratio. For example, 0.1234 with 2 digits gives "12.34%".
        return formatFixedSigned(num * 100, digits, false) + "%";
    }

    // ----------------------------------------------------------------------
    // 自定义View
    // textLineHeight measureTextWidth
    // ----------------------------------------------------------------------

    /**
     * 计算一句文字的高度
     *
     * @param paint 画笔
     * @return 文字的高度
     */
    public static int textLineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // top is negative (above the baseline), so descent - top spans the full line. It is
        // rounded up and padded by 2 px.
        return (int) Math.ceil(metrics.descent - metrics.top) + 2;
    }

    /**
     * 计算文本宽度
     *
     * @param text 被计算长度的文本信息
     * @param p    应用此文本的画笔
     * @return 文本长度（px）
     */
    public static int measureTextWidth(String text, Paint p) {
        int length = 0;
        if (text != null && text.length() > 0) {
            int l = text.length();
            float[] widths = new float[l];
            p.getTextWidths(text, widths);
            for (int i = 0; i < l; i++) {
                // Each glyph width is rounded up before summing, so the total can exceed the
                // paint's fractional measurement; null or empty text gives 0.
                length += (int) Math.ceil(widths[i]);
            }
        }
        return length;
    }
}
