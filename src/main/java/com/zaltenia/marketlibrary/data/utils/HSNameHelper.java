/*
 * Converts stock codes between a market-prefix form ("SH600000") and a suffix form ("600000.SS"),
 * with fixed mappings for a few index codes. transferToHS and transferFromHS undo each other for
 * six-digit codes, while transferToCommon only moves the prefix and ignores the index rules. The
 * three converters upper-case their input first and return any other code upper-cased but
 * otherwise unchanged. They turn any exception, such as a null input or a code too short to cut,
 * into an empty string; isSsOrSzCode has no such guard.
 */
package com.zaltenia.marketlibrary.data.utils;

import android.support.annotation.Keep;

public class HSNameHelper {


    @Keep
    public static String transferToHS(String origin) {
        String ret = "";
        try {
            // Upper-casing first lets lower-case input such as "sh600000" match the same branches.
            ret = origin.toUpperCase();
            if (ret.startsWith("SH")) {
                // The exact index codes are tested before the general "SH000" rule; in the other
                // order, "SH000001" would become "1B0001.SS".
                if (ret.equals("SH000001")) {
                    ret = "1A0001.SS";
                } else if (ret.equals("SH000002")) {
                    ret = "1A0002.SS";
                } else if (ret.equals("SH000003")) {
                    ret = "1A0003.SS";
                } else if (ret.startsWith("SH000")) {
                    // Example: "SH000300" gives "1B0" + "300" + ".SS" = "1B0300.SS".
                    ret = "1B0" + ret.substring(5) + ".SS";
                } else {
                    ret = ret.substring(2) + ".SS";
                }
            } else if (ret.startsWith("SZ")) {
                if (ret.equals("SZ399001")) {
                    ret = "2A01.SZ";
                } else {
                    ret = ret.substring(2) + ".SZ";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null origin, yields "" instead of propagating, so callers
            // must treat an empty result as a failed conversion.
            ret = "";
        }

        return ret;
    }

    @Keep
    public static String transferFromHS(String origin) {
        String ret = "";
        try {
            ret = origin.toUpperCase();
            if (ret.endsWith(".SS")) {
                if (ret.equals("1A0001.SS")) {
                    ret = "SH000001";
                } else if (ret.equals("1A0002.SS")) {
                    ret = "SH000002";
                } else if (ret.equals("1A0003.SS")) {
                    ret = "SH000003";
                } else if (ret.startsWith("1B0")) {
                    ret = "SH000" + ret.substring(3, 6);
                } else {
                    // Exactly the first six characters are kept, so "600000.SS" gives "SH600000",
                    // while an input shorter than six characters throws and ends as "".
                    ret = "SH" + ret.substring(0, 6);
                }
            } else if (ret.endsWith(".SZ")) {
                if (ret.equals("2A01.SZ")) {
                    ret = "SZ399001";
                } else {
                    ret = "SZ" + ret.substring(0, 6);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = "";
        }

        return ret;
    }


    @Keep
    public static String transferToCommon(String origin) {
        String ret = "";
        try {
            ret = origin.toUpperCase();
            if (ret.startsWith("SH")) {
                // Unlike transferToHS, "SH000001" becomes "000001.SS" here, not the index form.
                ret = ret.substring(2) + ".SS";
            } else if (ret.startsWith("SZ")) {
                ret = ret.substring(2) + ".SZ";
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = "";
        }

        return ret;
    }



    public static boolean isSsOrSzCode(String origin) {
        String ret = origin.toUpperCase();
        // Only the last two letters are tested, so both "600000.SZ" and "SZ" match while
        // "SH600000" does not; a null input throws, since nothing is caught here.
        if (ret.endsWith("SS") || ret.endsWith("SZ")) {
            return true;
        }
        return false;
    }

}
