/*
 * Formats epoch milliseconds as a yyyy-MM-dd day, building a fresh SimpleDateFormat on every call.
 */
package com.qualeno.weex.widget.trend;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatHelper {
    /** Epoch millis as yyyy-MM-dd. */
    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
