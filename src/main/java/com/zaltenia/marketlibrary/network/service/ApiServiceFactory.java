/*
 * Supplies the single CommonApiService factory, created on the first getInstance call and rooted
 * at MarketApiServiceConfig.DDCBaseUrl.
 */
package com.zaltenia.marketlibrary.network.service;

import com.zaltenia.marketlibrary.config.MarketApiServiceConfig;

/**
 * 网络层service的代理工厂
 */
public class ApiServiceFactory extends BaseApiService<CommonApiService> {

  /**
   * 使用内部类的单例模式
   */
  private static class InstanceHolder {

    private static ApiServiceFactory instance = new ApiServiceFactory();
  }

  public static ApiServiceFactory getInstance() {
    return InstanceHolder.instance;
  }

  @Override
  public String getBaseUrl() {
    // Runs from the superclass constructor before this class finishes construction; reading a
    // static config field keeps that safe to call early.
    return MarketApiServiceConfig.DDCBaseUrl;
  }

  private ApiServiceFactory() {
    super(CommonApiService.class);
  }


}
