package com.qualeno.alien.lazyload;

import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.qualeno.helper.utils.app.AppInfo;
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

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .a(new RpcInterceptor())
                .b(10L, TimeUnit.SECONDS)
                .d(10L, TimeUnit.SECONDS)
                .c(30L, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 5L, TimeUnit.MINUTES));


        if (AppInfo.getVersionName().contains("-debug")) {
            builder.b(new StethoInterceptor());
        }
        builder.a(new ImageRetryInterceptor());
        client = builder.c();
    }

    public OkHttpClient getClient() {
        return client;
    }

    static class ImageRetryInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.a();
            Response result = chain.proceed(request);
            if (result.c() != 200&&isImageUrl(request)) {
                Request.Builder newFactoryBuilder = request.f();
                HttpUrl originUrl = request.a();
                String imageUrl = new HttpUrl.Builder()
                        .a(originUrl.c())
                        .f(originUrl.i())
                        .k(originUrl.l()).c().toString();
                HttpUrl imageUrlWithParam = ImageUrlUtils.buildResizedUrl(imageUrl,500,0);
                newFactoryBuilder.url(imageUrlWithParam);
                Request newRequest = newFactoryBuilder.d();
                result = chain.proceed(newRequest);
                Log.i("ImageRetryInterceptor","result:"+result.d());
            }
            return result;
        }
        private boolean isImageUrl(Request request){
            HttpUrl url = request.a();
            String path = url.i();
            return ImageUrlUtils.isImageHost(path);
        }
    }
}
