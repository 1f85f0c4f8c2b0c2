package com.qualeno.weex.enums;

/**
 * A fund's kind; money-market (MM) funds show earnings per 10000 and a seven-day yield instead of NAV.
 * A main code reads "<kind>_<code>", e.g. "MM_000509"; a code without a known kind is OTHER.
 */
public enum FundType {
    MM, BOND, EQUITY, MIXED, INDEX, QDII, OTHER;

    public static FundType fromCode(String mainCode) {
        if (mainCode != null && mainCode.indexOf('_') > 0) {
            String kind = mainCode.substring(0, mainCode.indexOf('_'));
            for (FundType type : values()) {
                if (type.name().equalsIgnoreCase(kind)) {
                    return type;
                }
            }
        }
        return OTHER;
    }
}
