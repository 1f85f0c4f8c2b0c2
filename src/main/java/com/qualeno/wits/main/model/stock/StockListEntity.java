/*
 * A page of stock results from a list request, exposing its list through the BaseListEntity
 * accessors and reporting the int count as the long total.
 */
package com.qualeno.wits.main.model.stock;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class StockListEntity extends BaseListEntity<StockEntity> {

    public int count;
    public List<StockEntity> results;

    @Override
    public List<StockEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<StockEntity> results) {
        this.results = results;
    }

    @Override
    public long getTotalCount() {
        return count;
    }
}
