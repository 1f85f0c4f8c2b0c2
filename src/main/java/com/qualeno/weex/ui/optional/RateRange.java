package com.qualeno.weex.ui.optional;

/**
 * The periods the optional list can show and sort a fund's rise over; the value is the label shown.
 */
public enum RateRange {
    RATE_DAY1("日涨幅"),
    RATE_WEEK1("近一周"),
    RATE_MONTH1("近一月"),
    RATE_MONTH3("近三月"),
    RATE_MONTH6("近半年"),
    RATE_YEAR1("近一年"),
    RATE_YEAR3("近三年"),
    RATE_YEAR_TO_DATE("今年以来");

    private final String value;

    RateRange(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The range whose label is given; an unknown label is one year, the screen's default. */
    public static RateRange ofValue(String value) {
        for (RateRange range : values()) {
            if (range.value.equals(value)) {
                return range;
            }
        }
        return RATE_YEAR1;
    }
}
