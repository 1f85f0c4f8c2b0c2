/*
 * Builds one OkHttpClient with fixed timeouts, a connection pool and a chain of interceptors, and
 * hands it out through getClient. One interceptor retries a failed image request once with a
 * rewritten URL.
 */
package com.qualeno.alien.lazyload;

import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.rpc.interceptor.RpcInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientHolder {
    private OkHttpClient client;

    public HttpClientHolder() {

        // Connect and write time out after 10 seconds, reads after 30. The pool keeps up to 8 idle
        // connections alive for 5 minutes.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new RpcInterceptor())
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 5L, TimeUnit.MINUTES));


        // Stetho is added as a network interceptor only when the version name contains "-debug".
        if (AppInfo.getVersionName().contains("-debug")) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        // Added after RpcInterceptor, so the retry runs inside it, and the second request does not
        // pass through RpcInterceptor again.
        builder.addInterceptor(new ImageRetryInterceptor());
        client = builder.build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    static class ImageRetryInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // Only one retry is made, and its response is returned whatever its code.
            Response result = chain.proceed(request);
            if (result.code() != 200&&isImageUrl(request)) {
                Request.Builder newFactoryBuilder = request.newBuilder();
                HttpUrl originUrl = request.url();
                String imageUrl = new HttpUrl.Builder()
                        .scheme(originUrl.scheme())
                        .host(originUrl.host())
                        .encodedPath(originUrl.encodedPath()).build().toString();
                HttpUrl imageUrlWithParam = HttpUrl.parse(ImageUrlUtils.buildResizedUrl(imageUrl,500,0));
                newFactoryBuilder.url(imageUrlWithParam);
                Request newRequest = newFactoryBuilder.build();
                // The first response is closed so its connection is released before the chain is
                // used again.
                result.close();
                result = chain.proceed(newRequest);
                Log.i("ImageRetryInterceptor","result:"+result.message());
            }
            return result;
        }
        private boolean isImageUrl(Request request){
            HttpUrl url = request.url();
            // Decides by host alone, not by path or file type.
            String path = url.host();
            return ImageUrlUtils.isImageHost(path);
        }
    }
}
