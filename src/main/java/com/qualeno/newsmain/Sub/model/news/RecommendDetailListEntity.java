/*
 * Holds a page of recommended entries and copies each entry's related data onto the news item
 * whose unique id matches. The lookup goes through a map keyed by
 * RecommendDetailEntity.getUniqueId.
 */
package com.qualeno.newsmain.Sub.model.news;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.HashMap;
import java.util.List;

public class RecommendDetailListEntity extends BaseListEntity<RecommendDetailEntity> {
    public List<RecommendDetailEntity> items;

    public HashMap<String ,RecommendDetailEntity> itemsMap = new HashMap<>();
    @Override
    public List<RecommendDetailEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<RecommendDetailEntity> list) {
        items = list;
    }

    public void attachToNewsEntity(NewsEntity newsEntity){
        // The map is built from items only while it is empty, so later calls reuse it; for a
        // duplicate id the later item wins.
        if(itemsMap.isEmpty()){
            for (RecommendDetailEntity item : items) {
                itemsMap.put(item.getUniqueId(),item);
            }
        }

        // A news item with no matching entry keeps its current related entity untouched.
        if(itemsMap.containsKey(newsEntity.getUniqueId()))
            newsEntity.setRelatedEntity(itemsMap.get(newsEntity.getUniqueId()).related_data);

    }


}
