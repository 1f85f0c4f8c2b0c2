/*
 * List wrapper whose BaseListEntity results are backed directly by the public items field, so
 * getResults and setResults read and replace that one reference.
 */
package com.qualeno.quotes.model;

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
        items=results;
    }
}
