/*
 * Wraps a page of WidgetNewsEntity items for the BaseListEntity contract. results is public, so it
 * can also be set directly, without calling setResults.
 */
package com.qualeno.news.model.news;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.List;

public class WidgetNewsListEntity extends BaseListEntity<WidgetNewsEntity> {

    public List<WidgetNewsEntity> results;

    @Override
    public List<WidgetNewsEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<WidgetNewsEntity> results) {
        this.results = results;
    }
}
