/*
 * Shared concurrent map of stock entities keyed by string, with initial capacity 1600.
 */
package com.qualeno.quotes.model.stock;

import java.util.concurrent.ConcurrentHashMap;

public class StockCache {
    public ConcurrentHashMap<String, QuotesStockEntity> entities = new ConcurrentHashMap<>(1600);
}
