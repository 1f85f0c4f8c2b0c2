/*
 * Holds one page of live entries with a cursor string and a count. The shared list contract reads
 * and writes the items field.
 */
package com.qualeno.live.subview.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class NewsLiveListEntity extends BaseListEntity<LiveEntity> {
    public List<LiveEntity> items;
    public String op_cursor;
    public int count;

    @Override
    public List<LiveEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<LiveEntity> results) {
        this.items = results;
    }

    @Override
    public int getLimit() {
        // The page size is fixed at 25, whatever count holds.
        return 25;
    }
}
