/*
 * Holds one page of theme search results in items, with a separate count beside it; unlike the
 * other list entities it is not Parcelable.
 */
package com.qualeno.theme.entity;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ThemeSearchListEntity extends BaseListEntity<ThemeEntity> {
    public int count;
    public List<ThemeEntity> items;

    @Override
    public List<ThemeEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ThemeEntity> results) {
        this.items = results;
    }
}
