/*
 * Supplies the single HsApiService factory, created on the first getInstance call and rooted at
 * MarketApiServiceConfig.XgbApiBaseUrl; each getService call rebuilds the service.
 */
package com.zaltenia.marketlibrary.network.service;

import com.zaltenia.marketlibrary.config.MarketApiServiceConfig;

/**
 * 网络层service的代理工厂
 */
public class HsServiceFactory extends BaseApiService<HsApiService> {

  /**
   * 使用内部类的单例模式
   */
  private static class InstanceHolder {

    private static HsServiceFactory instance = new HsServiceFactory();
  }

  public static HsServiceFactory getInstance() {
    return InstanceHolder.instance;
  }

  @Override
  public String getBaseUrl() {
    return MarketApiServiceConfig.XgbApiBaseUrl;
  }

  private HsServiceFactory() {
    super(HsApiService.class);
  }


}
