/*
 * Adapts a list of articles to BaseListEntity by routing getResults and setResults to the public
 * items field.
 */
package com.qualeno.quotes.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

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
