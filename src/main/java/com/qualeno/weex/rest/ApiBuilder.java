package com.qualeno.weex.rest;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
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
            client.addInterceptor(chain -> {
                Headers.Builder headers = new Headers.Builder();
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    headers.add(entry.getKey(), entry.getValue());
                }
                return chain.proceed(chain.request().newBuilder().headers(headers.build()).build());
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
