/*
 * Holds one page of TimeLineEntity results for BaseListEntity. The list is a public field that the
 * getter and setter read and write directly.
 */
package com.qualeno.author.sub.model.timeline;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class TimeLineListEntity extends BaseListEntity<TimeLineEntity> {

    public List<TimeLineEntity> results;

    @Override
    public List<TimeLineEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<TimeLineEntity> results) {
        this.results=results;
    }
}
