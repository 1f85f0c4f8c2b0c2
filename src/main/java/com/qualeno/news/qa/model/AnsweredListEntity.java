/*
 * A list response whose results are backed by the items field, which getResults and setResults
 * read and replace directly.
 */
package com.qualeno.news.qa.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class AnsweredListEntity extends BaseListEntity<AnsweredEntity> {

    public List<AnsweredEntity> items;

    @Override
    public List<AnsweredEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<AnsweredEntity> results) {
        this.items = results;
    }
}
