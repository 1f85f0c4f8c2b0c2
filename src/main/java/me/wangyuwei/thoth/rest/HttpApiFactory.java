/*
 * Builds a Retrofit service proxy on each call from a new OkHttpClient and a Retrofit instance.
 * The client's interceptor rebuilds every outgoing request, optionally swapping its headers for a
 * fixed map. Retrofit is set up for RxJava2 return types, with scalar and JSON converters. Each
 * createApi call creates its own client, so proxies share no connection pool or interceptor state.
 */
package me.wangyuwei.thoth.rest;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 互联网API接口工厂
 */
public class HttpApiFactory {

    public static <T> T createApi(Class clr, String baseUrl, Map<String, String> headers) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Request authorised = null;
                // A null map leaves the request as it was; otherwise headers(...) discards every
                // header already on the request, such as ones from @Header parameters, and uses
                // only the map's entries.
                if (headers == null) {
                    authorised = request.newBuilder().method(request.method(), request.body()).build();
                } else {
                    authorised = request.newBuilder().headers(buildHeaders(headers)).method(request.method(), request.body()).build();
                }
                return chain.proceed(authorised);

            }
        }).build();

        // Retrofit asks converter factories in order: scalars handle String and primitive types,
        // for example StockApi's Observable<String>, and every other type falls through to
        // JsonConverterFactory.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JsonConverterFactory.create()).build();
        return (T) retrofit.create(clr);
    }

    /**
     * builder.add keeps repeated names, and a null map yields an empty header set.
     */
    private static Headers buildHeaders(Map<String, String> headers) {
        Headers.Builder builder = new Headers.Builder();
        if (headers != null) {
            Set<Map.Entry<String, String>> entries = headers.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
