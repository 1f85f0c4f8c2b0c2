/*
 * Page of articles whose items field is the list returned by getResults and replaced by
 * setResults; both pass the same reference without copying it.
 */
package com.qualeno.quotes.Sub.model;

import java.util.List;

import com.qualeno.baseui.model.BaseListEntity;

public class StockArticleListEntity extends BaseListEntity<StockArticleEntity> {
    public List<StockArticleEntity> items;

    @Override
    public List<StockArticleEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<StockArticleEntity> results) {
        this.items = results;
    }
}
