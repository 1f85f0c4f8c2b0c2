/*
 * Lets the shared list base type read and replace theme entries through the public items field.
 * getResults and setResults share that one list reference.
 */
package com.qualeno.live.subview.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class LiveThemeListEntity extends BaseListEntity<LiveThemeEntity> {
    public List<LiveThemeEntity> items;

    @Override
    public List<LiveThemeEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<LiveThemeEntity> results) {
        this.items = results;
    }
}
