/*
 * Turns prices and changes into two-decimal strings in the device's default locale and picks the
 * rise or fall color; the formatNumber overloads parse text input and hand off to formatPrice or a
 * signed pattern.
 */
package me.wangyuwei.thoth.utils;

import java.util.Locale;

import androidx.core.content.ContextCompat;

import me.wangyuwei.thoth.R;
import me.wangyuwei.thoth.ThothContext;

public class PriceFormatter {

    private PriceFormatter() {
    }

    public static int getChangeColor(double price, double preClosePrice) {
        // Equal prices count as a rise, so an unchanged quote is drawn red.
        if(price>= preClosePrice) {
            return ContextCompat.getColor(ThothContext.getInstance().getAppContext(), R.color.thoth_red);
        }else {
            return ContextCompat.getColor(ThothContext.getInstance().getAppContext(), R.color.thoth_green);
        }
    }

    public static String formatNumber(String value, boolean appendSignedSgin) {
        // Non-numeric text throws NumberFormatException from Double.valueOf.
        return formatNumber(Double.valueOf(value).doubleValue(), appendSignedSgin);
    }

    public static String formatNumber(double value, boolean appendSignedSgin) {
        String result;
        if (appendSignedSgin) {
            // The + flag forces a sign: 1.234 gives "+1.23", -0.5 gives "-0.50" and 0 gives
            // "+0.00".
            result = String.format(Locale.getDefault(), "%+.2f", value);
        } else {
            result = formatPrice(value);
        }

        return result;
    }

    public static String formatNumber(String str) {
        double value = Double.valueOf(String.valueOf(str));
        return formatPrice(value);
    }

    public static String formatPrice(double value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
