package com.qualeno.rpc.url;

import android.text.TextUtils;

import com.qualeno.rpc.RpcConstants;

public class ApiConfig {

    private static String host = RpcConstants.DEFAULT_HOST;
    private static String env = "prod";

    /**
     * Process-wide and unsynchronized; URLs built afterwards by UrlBuilder use the new host.
     */
    public static void setHost(String url) {
        host = url;
    }

    public static String getHost() {
        return host;
    }

    public static void setEnv(String name) {
        env = name;
    }

    /**
     * Falls back to "prod" when env was set to null or an empty string.
     */
    public static String getEnv() {
        return TextUtils.isEmpty(env) ? "prod" : env;
    }
}
