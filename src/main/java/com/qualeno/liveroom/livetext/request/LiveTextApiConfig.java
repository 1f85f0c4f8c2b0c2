package com.qualeno.liveroom.livetext.request;

import com.qualeno.rpc.url.ApiConfig;

public class LiveTextApiConfig {
    /**
     * Both endpoints are taken once, at class load, from the API host setting (http and ws forms).
     */
    static final String apiBaseUrl = ApiConfig.getHost() + "/apiv1/";
    public static final String wssUrl = ApiConfig.WEBSOCKET_HOST + "/wsv1/streamer?resource_type=streamer";
}
