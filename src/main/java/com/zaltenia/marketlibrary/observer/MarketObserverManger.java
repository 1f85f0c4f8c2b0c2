package com.zaltenia.marketlibrary.observer;

public class MarketObserverManger {
}
