/*
 * Adapts BaseListEntity to this news list by storing results in the public items field, so
 * getResults and setResults read and write that same list.
 */
package com.qualeno.quotes.Sub.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class LinkNewsListEntity extends BaseListEntity<LinkNewsEntity> {
    public List<LinkNewsEntity> items;


    @Override
    public List<LinkNewsEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<LinkNewsEntity> results) {
        items = results;
    }
}
