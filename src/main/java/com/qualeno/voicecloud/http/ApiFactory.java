/*
 * Builds Retrofit service proxies on an OkHttp client whose interceptor copies a header map onto
 * every outgoing request. createRetrofitService sets up the interceptor, a 15-second connect
 * timeout, an RxJava call adapter and two body converters. addHeaders turns the map into the
 * OkHttp Headers object that the interceptor applies.
 */
package com.qualeno.voicecloud.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiFactory {

    public static <T> T createRetrofitService(final Class serviceClass, String endpoint, final Map<String, String> headerMap) {

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request original = chain.request();
                        // With a map, headers(...) replaces every header already on the request
                        // with the map's entries. With null, the request is rebuilt with its
                        // method and body unchanged.
                        Request.Builder requestBuilder = (headerMap == null ? original.newBuilder().method(original.method(), original.body()) :
                                original.newBuilder().headers(addHeaders(headerMap)).method(original.method(), original.body()));
                        Request request = requestBuilder.build();
                        Response response = chain.proceed(request);
                        return response;
                    }
                })
                .connectTimeout(15L, TimeUnit.SECONDS)
                .build();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(endpoint)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                ;
        // This is an unchecked cast: if the caller's T does not match serviceClass, a
        // ClassCastException appears where the result is assigned.
        return (T) retrofit.create(serviceClass);
    }


    static Headers addHeaders(Map<String, String> headerMap) {
        Headers.Builder headers = new Headers.Builder();
        // A null map yields an empty Headers set instead of failing.
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                headers.add(entry.getKey(), entry.getValue());
            }
        }
        return headers.build();
    }


}
