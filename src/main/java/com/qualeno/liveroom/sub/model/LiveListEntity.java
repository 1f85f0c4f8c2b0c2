/*
 * Wraps a page of live-room entries for the shared list base class, which reads and writes them
 * through the items field.
 */
package com.qualeno.liveroom.sub.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class LiveListEntity extends BaseListEntity<LiveTabEntity> {
    public List<LiveTabEntity> items;

    @Override
    public List<LiveTabEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<LiveTabEntity> results) {
        this.items = results;
    }
}
