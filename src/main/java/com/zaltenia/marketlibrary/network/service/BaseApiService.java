/*
 * Builds Retrofit services for an interface type on top of the builder shared through
 * OkHttpManager. The constructor fixes the RxJava 2 call adapter and the converters, plain strings
 * first and then ResponseConverterFactory, and in debug builds adds body-level logging. Subclasses
 * supply only the base URL and the interface class.
 */
package com.zaltenia.marketlibrary.network.service;

import com.zaltenia.marketlibrary.network.OkHttpManager;
import com.zaltenia.marketlibrary.network.converter.ResponseConverterFactory;
import com.zaltenia.marketlibrary.util.MarketLogger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class BaseApiService<T> {
  protected Retrofit.Builder builder;
  protected T service;
  private final Class<T> serviceClass;
  private final OkHttpClient.Builder client;

  BaseApiService(Class<T> serviceClass) {
    this.serviceClass = serviceClass;
    this.client = OkHttpManager.getInstance().getClient();
    // client is the one builder every factory shares, so this interceptor also reaches clients
    // that other factories build afterwards.
    if (MarketLogger.DEBUG) {
      HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
      httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
      client.addInterceptor(httpLoggingInterceptor);
    }
    builder = new Retrofit.Builder()
        .baseUrl(getBaseUrl())
        .client(client.build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(ResponseConverterFactory.create());
  }

  /**
   * The base URL is read on each call, so a host set later (ServerUrls.setHost) is used.
   */
  public T getService() {
    // Rebuilds both the OkHttpClient and the Retrofit instance on each call, so interceptors added
    // since then apply; the service field keeps only the latest result.
    service = builder.baseUrl(getBaseUrl()).client(client.build()).build().create(serviceClass);
    return service;
  }

  public abstract String getBaseUrl();

}
