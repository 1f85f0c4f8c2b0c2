package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Umeng share: keeps the platform keys the app registers. */
public class PlatformConfig {
    private static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("weixin", new String[]{appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setQQZone(String appKey, String appSecret) {
        KEYS.put("qq", new String[]{appKey, appSecret});
    }

    public static void setDing(String appId) {
        KEYS.put("ding", new String[]{appId});
    }

    public static void setQQFileProvider(String authority) {
        KEYS.put("qqFileProvider", new String[]{authority});
    }
}
