/*
 * A page of read-later entries; getResults and setResults read and replace the same items field
 * for BaseListEntity.
 */
package com.qualeno.newsdetail.Main.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class LaterReadItemListEntity extends BaseListEntity<LaterReadItemEntity> {

    public List<LaterReadItemEntity> items;
    @Override
    public List<LaterReadItemEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<LaterReadItemEntity> lists) {
        items = lists;
    }
}
