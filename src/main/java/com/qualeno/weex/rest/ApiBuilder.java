package com.qualeno.weex.rest;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds a Retrofit client of an API interface for a base URL, sending the given headers with each
 * request; String answers stay raw, the others are read by Gson.
 */
public class ApiBuilder {
    @SuppressWarnings("unchecked")
    public static <T> T create(Class apiClient, String baseUrl, final Map<String, String> header) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (header != null) {
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> entry : header.entrySet()) {
                        request.header(entry.getKey(), entry.getValue());
                    }
                    return chain.proceed(request.build());
                }
            });
        }
        return (T) new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(apiClient);
    }
}
