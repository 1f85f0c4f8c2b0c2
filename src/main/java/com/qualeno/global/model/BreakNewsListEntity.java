/*
 * List wrapper for break-news items whose getResults and setResults read and replace the public
 * items field directly.
 */
package com.qualeno.global.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class BreakNewsListEntity extends BaseListEntity<BreakNewsEntity> {
    public List<BreakNewsEntity> items;

    @Override
    public List<BreakNewsEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<BreakNewsEntity> results) {
        items = results;
    }

}
