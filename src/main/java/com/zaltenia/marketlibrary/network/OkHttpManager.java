/*
 * Holds one shared OkHttpClient.Builder and a map of extra request headers for the market network
 * layer. The builder starts from the client held by MarketContext when one is set, otherwise from
 * a new builder with 30-second timeouts, HTTP/1.1 and HTTP/2, and connection retry. addHeaders
 * stores headers and registers an interceptor that writes them onto each request. The Retrofit
 * factories take the builder through getClient and build clients from it, so a change reaches only
 * clients built after it.
 */
package com.zaltenia.marketlibrary.network;

import com.zaltenia.marketlibrary.MarketContext;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Okhttp管理类
 */
public class OkHttpManager {


  /**
   * Class initialization creates the single instance on the first getInstance call.
   */
  private static class InstanceHolder {

    private static final OkHttpManager instance = new OkHttpManager();
  }

  private Headers buildHeaders(Map<String, String> headers) {
    Headers.Builder headersBuild = new Headers.Builder();
    if (headers != null) {
      for (Map.Entry<String, String> entry : headers.entrySet()) {
        headersBuild.add(entry.getKey(), entry.getValue());
      }
    }
    return headersBuild.build();
  }

  private OkHttpClient.Builder client;

  private HashMap<String, String> headers;


  public void addHeaders(Map<String, String> headers) {
    if (headers != null) {
      this.headers.putAll(headers);
    }
    // An interceptor reaches only clients built afterwards; BaseApiService.getService builds a new
    // client on each call, so services fetched later carry it.
    this.client.addInterceptor(this::intercept);
  }

  private OkHttpManager() {
    OkHttpClient okHttpClient = MarketContext.getInstance().getOkHttpClient();
    if (okHttpClient == null) {
      client = new OkHttpClient.Builder()
          .connectTimeout(30, TimeUnit.SECONDS)
          .readTimeout(30, TimeUnit.SECONDS)
          .writeTimeout(30, TimeUnit.SECONDS)
          .protocols(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2))
          .connectionPool(new ConnectionPool())
          .retryOnConnectionFailure(true);
    } else {
      // newBuilder starts from the given client's settings, so its pool, timeouts and interceptors
      // carry over.
      client = okHttpClient.newBuilder();
    }
    headers = new HashMap<>();
  }

  private Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder builder = request.newBuilder();
    // headers(...) replaces the whole header set, so any header the request already had is dropped
    // and only the stored map is sent.
    builder.headers(buildHeaders(headers));
    builder.method(request.method(), request.body());
    Response response = chain.proceed(builder.build());
    return response;
  }


  public static OkHttpManager getInstance() {
    return InstanceHolder.instance;
  }

  public OkHttpClient.Builder getClient() {
    return client;
  }

}
