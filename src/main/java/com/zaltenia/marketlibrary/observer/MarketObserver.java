package com.zaltenia.marketlibrary.observer;

/**
 * 行情消息的观察者：what 为 MarketObserverIds 中的消息编号
 */
public interface MarketObserver {

    void marketQuoteUpdate(int what, Object... datas);
}
