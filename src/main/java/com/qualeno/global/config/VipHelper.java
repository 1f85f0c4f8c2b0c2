package com.qualeno.global.config;

/**
 * The display name of a membership type ("gold", "platinum", ...), or "" for none; its short
 * title without "会员", and its rank for comparing two types.
 */
public class VipHelper {

    public static String getVipText(String vipType) {
        if (vipType == null) {
            return "";
        }
        switch (vipType) {
            case "blue":
                return "蓝卡会员";
            case "gold":
                return "黄金会员";
            case "platinum":
                return "铂金会员";
            case "master_course":
                return "大师课会员";
            case "dehydration":
                return "脱水研报会员";
            default:
                return "";
        }
    }

    public static String getVipName(String vipType) {
        return getVipText(vipType);
    }

    public static String getVipTitle(String vipType) {
        String text = getVipText(vipType);
        return text.endsWith("会员") ? text.substring(0, text.length() - 2) : text;
    }

    public static String getVipTypeName(String vipType) {
        return getVipTitle(vipType);
    }

    /**
     * blue 10, gold 20, platinum 30, master_course 31, dehydration 32; 0 for none or unknown.
     */
    public static int getVipLevel(String vipType) {
        if (vipType == null) {
            return 0;
        }
        switch (vipType) {
            case "blue":
                return 10;
            case "gold":
                return 20;
            case "platinum":
                return 30;
            case "master_course":
                return 31;
            case "dehydration":
                return 32;
            default:
                return 0;
        }
    }
}
