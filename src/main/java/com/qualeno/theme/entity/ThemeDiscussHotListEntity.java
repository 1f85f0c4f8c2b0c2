package com.qualeno.theme.entity;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * Holds one page of trending discussion topics; getResults and setResults point the base list type
 * at items. It is not parcelled.
 */
public class ThemeDiscussHotListEntity extends BaseListEntity<ThemeDiscussHotEntity> {

    public List<ThemeDiscussHotEntity> items;

    @Override
    public List<ThemeDiscussHotEntity> getResults() {
        // Returns null until items is set, because the field has no initial value.
        return items;
    }

    @Override
    public void setResults(List<ThemeDiscussHotEntity> items) {
        this.items = items;
    }

}
