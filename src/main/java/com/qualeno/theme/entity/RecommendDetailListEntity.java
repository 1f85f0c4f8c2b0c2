/*
 * Holds a page of recommendation records and lets a caller copy the matching related data onto a
 * ThemeDetailEntity. Matching goes through a map keyed by each record's unique id, which is built
 * from items on demand.
 */
package com.qualeno.theme.entity;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

import java.util.HashMap;
import java.util.List;

public class RecommendDetailListEntity extends BaseListEntity<RecommendDetailEntity> {

    public List<RecommendDetailEntity> items;
    public HashMap<String, RecommendDetailEntity> itemsMap = new HashMap<>();

    @Override
    public List<RecommendDetailEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<RecommendDetailEntity> results) {
        items = results;
    }

    public void attachToNewsEntity(ThemeDetailEntity themeDetailEntity) {
        // The map is filled from items only while it is empty, so it is built on the first call
        // and later calls reuse it. Items must be non-null at that point. With duplicate ids the
        // later record wins.
        if (itemsMap.isEmpty()) {
            for (RecommendDetailEntity themeDetailEntity1 : items) {
                itemsMap.put(themeDetailEntity1.getUniqueId(), themeDetailEntity1);
            }
        }
        // Lookup uses the detail entity's own unique id. With no match the entity is left
        // unchanged.
        if (itemsMap.containsKey(themeDetailEntity.getUniqueId())) {
            themeDetailEntity.setRelatedEntity(itemsMap.get(themeDetailEntity.getUniqueId()).related_data);
        }
    }
}
