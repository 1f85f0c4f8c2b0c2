package com.qualeno.global.preferences;

/**
 * Texts of a product's subscription period, given in days; -1 and 0 mean permanent.
 */
public class PeriodFormatter {

    public static final String FOREVER = "永久";

    /**
     * The unit a price is per, as in "¥298/年": 天, 周, 月, 季, 半年, 年, "N天" for other lengths, or
     * 永久.
     */
    public static String format(int period) {
        if (period <= 0) {
            return FOREVER;
        }
        switch (period) {
            case 1:
                return "天";
            case 7:
                return "周";
            case 30:
            case 31:
                return "月";
            case 90:
                return "季";
            case 180:
                return "半年";
            case 365:
            case 366:
                return "年";
            default:
                return period + "天";
        }
    }

    public static String getPeriodSuffix(int period) {
        return format(period);
    }

    /**
     * The length itself, as in "3个月", "1年", "15天" or 永久.
     */
    public static String formatPeriod(int period) {
        if (period <= 0) {
            return FOREVER;
        }
        if (period % 365 == 0) {
            return period / 365 + "年";
        }
        if (period % 30 == 0) {
            return period / 30 + "个月";
        }
        if (period % 7 == 0) {
            return period / 7 + "周";
        }
        return period + "天";
    }

    public static String getPeriodName(int period) {
        return formatPeriod(period);
    }

    public static String getPeriodLabel(int period) {
        return formatPeriod(period);
    }

    /**
     * "订阅" and the length, as in "订阅1年", or 永久.
     */
    public static String formatSubscriptionTitle(int period) {
        return period <= 0 ? FOREVER : "订阅" + formatPeriod(period);
    }
}
