/*
 * Supplies the single CongApiService factory, created on the first getInstance call and rooted at
 * MarketApiServiceConfig.CongBaseUrl; each getService call rebuilds the service.
 */
package com.zaltenia.marketlibrary.network.service;

import com.zaltenia.marketlibrary.config.MarketApiServiceConfig;

/**
 * 网络层service的代理工厂
 */
public class CongServiceFactory extends BaseApiService<CongApiService> {

  /**
   * 使用内部类的单例模式
   */
  private static class InstanceHolder {

    private static CongServiceFactory instance = new CongServiceFactory();
  }

  public static CongServiceFactory getInstance() {
    return InstanceHolder.instance;
  }

  @Override
  public String getBaseUrl() {
    return MarketApiServiceConfig.CongBaseUrl;
  }

  private CongServiceFactory() {
    super(CongApiService.class);
  }


}
