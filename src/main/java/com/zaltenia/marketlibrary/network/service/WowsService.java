/*
 * Supplies the single WowsApiService factory, created on the first getInstance call and rooted at
 * MarketApiServiceConfig.WowsBaseUrl; each getService call rebuilds it.
 */
package com.zaltenia.marketlibrary.network.service;

import com.zaltenia.marketlibrary.config.MarketApiServiceConfig;

/**
 * 网络层service的代理工厂
 */
public class WowsService extends BaseApiService<WowsApiService> {

  /**
   * 使用内部类的单例模式
   */
  private static class InstanceHolder {

    private static WowsService instance = new WowsService();
  }

  public static WowsService getInstance() {
    return InstanceHolder.instance;
  }

  @Override
  public String getBaseUrl() {
    return MarketApiServiceConfig.WowsBaseUrl;
  }

  private WowsService() {
    super(WowsApiService.class);
  }
}
