/*
 * Assigns observer IDs by post-incrementing ID in declaration order, giving 10000, 10001 and 10002
 * and leaving ID at 10003.
 */
package com.zaltenia.marketlibrary.observer;

public class MarketObserverIds {


    public static int ID = 10000;
    public final static int MARKET_CHART_REAL_MESSAGE = ID++;
    public final static int MARKET_CHART_REAL_OPEN = ID++;
    public final static int MARKET_CHART_REAL_FAILURE = ID++;

}
