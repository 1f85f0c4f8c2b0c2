package com.qualeno.weex.constant;

/**
 * Reads the two parts of a fund's main code ("<kind>_<code>", see enums.FundType).
 */
public class FundType {
    /** The code without its kind, as shown in a fund's title. */
    public static String getDisplayCode(String mainCode) {
        return mainCode.substring(mainCode.indexOf('_') + 1);
    }

    public static com.qualeno.weex.enums.FundType getType(String mainCode) {
        return com.qualeno.weex.enums.FundType.fromCode(mainCode);
    }
}
