package com.qualeno.rpc.url;

import android.text.TextUtils;

import com.qualeno.rpc.RpcConstants;

public class ApiConfig {

    /** Environments as the developer screen numbers them: test, pre-release, online. */
    public static final int ENV_TEST = 0;
    public static final int ENV_PRE = 1;
    public static final int ENV_ONLINE = 2;
    public static final int DEFAULT_ENV = ENV_ONLINE;

    private static String host = RpcConstants.DEFAULT_HOST;
    private static String env = "prod";
    private static int environment = DEFAULT_ENV;

    /** The API host and the websocket host derived from it (ws:// for http://), kept in step by setHost. */
    public static String apiHost = host;
    public static String WEBSOCKET_HOST = toWebSocketUrl(host);
    public static String WS_HOST = WEBSOCKET_HOST;
    public static String webSocketHost = WEBSOCKET_HOST;
    public static String environmentInfo = describe();

    /**
     * Process-wide and unsynchronized; URLs built afterwards by UrlBuilder use the new host.
     */
    public static void setHost(String url) {
        host = url;
        apiHost = url;
        WEBSOCKET_HOST = WS_HOST = webSocketHost = toWebSocketUrl(url);
        environmentInfo = describe();
    }

    public static String getHost() {
        return host;
    }

    public static void setEnv(String name) {
        env = name;
        environmentInfo = describe();
    }

    /**
     * Falls back to "prod" when env was set to null or an empty string.
     */
    public static String getEnv() {
        return TextUtils.isEmpty(env) ? "prod" : env;
    }

    /** Picks one of ENV_TEST, ENV_PRE, ENV_ONLINE; an unknown value counts as online. */
    public static void setEnvironment(int environment) {
        ApiConfig.environment = environment;
        setEnv(environment == ENV_TEST ? "test" : environment == ENV_PRE ? "pre" : "prod");
    }

    public static int getDefaultEnvironment() {
        return DEFAULT_ENV;
    }

    public static boolean isProduction() {
        return environment != ENV_TEST && environment != ENV_PRE;
    }

    public static boolean isOnline() {
        return isProduction();
    }

    /** The analytics server, served by the API host. */
    public static String getServer() {
        return host;
    }

    private static String toWebSocketUrl(String url) {
        return url == null ? null : url.replaceFirst("^http", "ws");
    }

    private static String describe() {
        return "env=" + getEnv() + " host=" + host + " ws=" + WEBSOCKET_HOST;
    }
}
