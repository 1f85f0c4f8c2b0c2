/*
 * Convenience overloads that resolve a base URL and hand off to ApiFactory, optionally with a
 * header map to attach to every request.
 */
package com.qualeno.voicecloud.http;

import android.text.TextUtils;

import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.voicecloud.VoiceContext;

import java.util.HashMap;
import java.util.Map;

public class ApiUtil {


    public static String getBaseUrl(){
        VoiceContext.getInstance().getAppContext().getResources();
        // The trailing slash matters: Retrofit resolves relative paths such as "posts/{id}" under
        // the base URL, giving host + "/v2/posts/7".
        return ApiConfig.getHost() + "/v2/";
    }

    public static<T> T createApi(Class clazz) {
        return createApi(clazz, getBaseUrl());
    }

    public static<T> T createApi(Class clazz, Map<String, String> headers) {
        return ApiFactory.createRetrofitService(clazz, getBaseUrl(), headers);
    }

    public static <T> T createApi(Class clazz, String baseUrl) {

        String Authorization = "";

        if (TextUtils.isEmpty(Authorization)) {
            return createApi(clazz, baseUrl, null);
        }

        Map<String, String > headers = new HashMap<>();
        return createApi(clazz, baseUrl, headers);

    }

    public static<T> T createApi(Class clazz, String baseUrl, Map<String, String> headers) {
        // Every overload ends here, so all services share the same interceptor and converter
        // setup.
        return ApiFactory.createRetrofitService(clazz, baseUrl, headers);
    }
}
