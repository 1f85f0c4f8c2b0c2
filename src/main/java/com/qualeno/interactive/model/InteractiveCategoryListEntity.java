/*
 * Holds a page of categories in items. getResults and setResults read and write that list
 * directly, with no copying and no replacement of null.
 */
package com.qualeno.interactive.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class InteractiveCategoryListEntity extends BaseListEntity<InteractiveCategoryEntity> {

    public List<InteractiveCategoryEntity> items;

    @Override
    public List<InteractiveCategoryEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<InteractiveCategoryEntity> list) {
        items = list;
    }

}
