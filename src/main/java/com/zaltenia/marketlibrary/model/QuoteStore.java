/*
 * Holds the latest push quote for each product code in one shared map.
 */
package com.zaltenia.marketlibrary.model;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按 prod_code 缓存的最新实时行情
 */
public class QuoteStore {

    /**
     * Concurrent, so threads can read and write without extra locking; a put replaces the earlier
     * quote for the same key.
     */
    public final ConcurrentHashMap<String, QuoteEntity> quoteMap = new ConcurrentHashMap<>();
}
