package com.qualeno.rpc;

import com.qualeno.rpc.url.ApiConfig;

import okhttp3.OkHttpClient;

/**
 * Start-up entry of the RPC layer: picks the environment and lends ApiClient's OkHttpClient to
 * other libraries (the image loader).
 */
public class RpcHelper {

    private static final RpcHelper INSTANCE = new RpcHelper();

    public static RpcHelper getInstance() {
        return INSTANCE;
    }

    public static void setEnvironment(int environment) {
        ApiConfig.setEnvironment(environment);
    }

    public OkHttpClient getClient() {
        return ApiClient.getInstance().getOkHttpClient();
    }
}
