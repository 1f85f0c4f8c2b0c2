/*
 * Converts Shanghai and Shenzhen security codes between the suffix form, six digits plus .SS or
 * .SZ with a few special index codes such as 1A0001.SS, and the prefix form, SH or SZ plus six
 * digits. transferFromHS and transferToHS mirror each other, including the same special index
 * codes, while transferToCommon is a plain prefix-to-suffix swap. Input is upper-cased first, and
 * each conversion method catches any exception, prints it and returns an empty string.
 */
package com.zaltenia.marketlibrary.rest.parse;

/**
 * 沪深标的代码转换
 */
public class HSNameHelper {
    public static boolean isHSSymbol(String newSymbol) {
        // A null argument throws here, since there is no try block; the suffix check has no dot,
        // so any code ending in SS or SZ passes.
        newSymbol = newSymbol.toUpperCase();
        return newSymbol.endsWith("SS") || newSymbol.endsWith("SZ");
    }

    /**
     * 沪深 证券的特殊处理 “1A0001.SS” & "1B0***.SS" -> "SH000***", "***.SS"->"SH***"
     *
     * @param hs_symbol 沪深代码
     */
    public static String transferFromHS(String hs_symbol) {
        try {
            String csvCode = hs_symbol.toUpperCase();
            if (csvCode.endsWith(".SS")) {
                if (csvCode.equals("1A0001.SS")) {
                    return "SH000001";
                } else if (csvCode.equals("1A0002.SS")) {
                    return "SH000002";
                } else if (csvCode.equals("1A0003.SS")) {
                    return "SH000003";
                } else if (csvCode.startsWith("1B0")) {
                    // Keeps the three characters after the 1B0 prefix: "1B0300.SS" becomes
                    // "SH000300".
                    csvCode = "SH000" + csvCode.substring(3, 6);
                } else {
                    // "600000.SS" becomes "SH600000"; a code shorter than six characters throws
                    // and falls through to the empty-string return.
                    csvCode = "SH" + csvCode.substring(0, 6);
                }
            } else if (csvCode.endsWith(".SZ")) {
                if (csvCode.equals("2A01.SZ")) {
                    return "SZ399001";
                } else {
                    csvCode = "SZ" + csvCode.substring(0, 6);
                }
            }

            // A code with neither suffix comes back upper-cased but otherwise unchanged.
            return csvCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    // SH******/SZ****** -> ******.SS/******.SZ
    public static String transferToCommon(String symbol) {
        try {
            String normalCode = symbol.toUpperCase();
            if (normalCode.startsWith("SH")) {
                // "sh600000" becomes "600000.SS"; unlike transferToHS, index codes get no special
                // mapping here.
                normalCode = normalCode.substring(2) + ".SS";
            } else if (normalCode.startsWith("SZ")) {
                normalCode = normalCode.substring(2) + ".SZ";
            }
            return normalCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    // SH****** -> ******.SS, SZ****** -> ******.SZ，部分指数特殊处理
    public static String transferToHS(String normal_symbol) {
        try {
            String normalCode = normal_symbol.toUpperCase();
            if (normalCode.startsWith("SH")) {
                if (normalCode.equals("SH000001")) {
                    return "1A0001.SS";
                } else if (normalCode.equals("SH000002")) {
                    return "1A0002.SS";
                } else if (normalCode.equals("SH000003")) {
                    return "1A0003.SS";
                } else if (normalCode.startsWith("SH000")) {
                    normalCode = "1B0" + normalCode.substring(5) + ".SS";
                } else {
                    normalCode = normalCode.substring(2) + ".SS";
                }
            } else if (normalCode.startsWith("SZ")) {
                if (normalCode.equals("SZ399001")) {
                    return "2A01.SZ";
                } else {
                    normalCode = normalCode.substring(2) + ".SZ";
                }
            }

            return normalCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }
}
