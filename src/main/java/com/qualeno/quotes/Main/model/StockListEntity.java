/*
 * Wraps a page of SearchStockEntity results from the rpc BaseListEntity; getTotalCount reports the
 * count field widened to long rather than the size of results, so it can exceed the number of rows
 * held.
 */
package com.qualeno.quotes.Main.model;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.List;

public class StockListEntity extends BaseListEntity<SearchStockEntity> {
    public List<SearchStockEntity> results;
    public int count;

    @Override
    public List<SearchStockEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<SearchStockEntity> results) {
        this.results = results;
    }

    @Override
    public long getTotalCount() {
        return count;
    }
}
