package com.qualeno.weex.rest;

import java.util.Map;

import d.a.a.e_2;
import d.b.b.c_2;
import d.v;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

/**
 * Builds a Retrofit client of an API interface for a base URL, sending the given headers with each
 * request; String answers stay raw, the others are read by Gson. The interfaces carry the shrunk
 * Retrofit annotations, so the shrunk Retrofit ({@link v}) builds them.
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
        return (T) new v.a_2()
                .a(baseUrl)
                .a(client.build())
                .a(c_2.a())
                .a(d.b.a.a_2.a())
                .a(e_2.a())
                .a()
                .a(apiClient);
    }
}
