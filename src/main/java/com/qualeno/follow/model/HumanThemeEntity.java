/*
 * Holds a list of ThemeEntity objects, with items as the storage behind BaseListEntity's
 * getResults and setResults accessors.
 */
package com.qualeno.follow.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class HumanThemeEntity extends BaseListEntity<ThemeEntity> {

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
