package com.qualeno.liveroom.livetext.request;

import com.qualeno.rpc.ApiConfig;

public class LiveTextApiConfig {
    /**
     * Both endpoints are chosen once, at class load, from the production flag.
     */
    static final String apiBaseUrl = ApiConfig.isProduction() ? "https://api-aw.example/apiv1/" : "https://api-aw-sit.example/apiv1/";
    public static final String wssUrl = ApiConfig.isProduction() ? "wss://awstreamer.example/wsv1/streamer?resource_type=streamer" : "wss://awstreamer-sit.example/wsv1/streamer?resource_type=streamer";
}
