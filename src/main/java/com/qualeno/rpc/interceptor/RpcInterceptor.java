package com.qualeno.rpc.interceptor;

import com.qualeno.rpc.ApiClient;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the app's common headers (token, device, app, language, set through ApiClient.setHeaders)
 * on every request that does not carry them already.
 */
public class RpcInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : ApiClient.getInstance().getHeaders().entrySet()) {
            if (request.header(header.getKey()) == null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
