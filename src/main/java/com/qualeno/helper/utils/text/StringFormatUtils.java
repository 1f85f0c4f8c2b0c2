package com.qualeno.helper.utils.text;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.Locale;

/**
 * Plain string building: formatting, joining, picking the first non-empty of several strings.
 */
public class StringFormatUtils {

    /**
     * {@link String#format} in the Chinese locale; "" for an empty format. An array handed in as the
     * one value (Kotlin passes arrays as one value) gives the values.
     */
    public static String format(String format, Object... args) {
        if (args != null && args.length == 1 && args[0] instanceof Object[]) {
            args = (Object[]) args[0];
        }
        return TextUtils.isEmpty(format) ? "" : String.format(Locale.CHINA, format, args);
    }

    /**
     * The parts one after the other; null parts are left out.
     */
    public static String join(Object... parts) {
        return TextSpanUtils.concat(parts);
    }

    public static String concat(Object... parts) {
        return join(parts);
    }

    /**
     * For an array built by the caller (Kotlin passes arrays as one value).
     */
    public static String join(String[] parts) {
        return TextSpanUtils.concat((Object[]) parts);
    }

    public static String joinNonEmpty(Object... parts) {
        return join(parts);
    }

    /**
     * The first of the strings that is not empty, "" when all are.
     */
    public static String firstNotEmpty(String[] values) {
        if (values != null) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    public static String firstNotEmpty(String first, String second) {
        return firstNotEmpty(new String[]{first, second});
    }

    public static String firstNonEmpty(String[] values) {
        return firstNotEmpty(values);
    }

    public static String elect(String[] values) {
        return firstNotEmpty(values);
    }

    public static String elect(String first, String second) {
        return firstNotEmpty(first, second);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isEmail(CharSequence text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * The text trimmed, with each run of white space (line breaks included) made one space.
     */
    public static String cleanText(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
