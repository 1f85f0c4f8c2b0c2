package com.qualeno.global.config;

/**
 * The display name of a membership type ("gold", "platinum", ...), or "" for none.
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
}
