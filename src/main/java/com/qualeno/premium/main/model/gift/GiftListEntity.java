/*
 * Wraps a page of GiftEntity items plus an image_uri, hands the items to BaseListEntity as its
 * results and finds the currently selected gift.
 */
package com.qualeno.premium.main.model.gift;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class GiftListEntity extends BaseListEntity<GiftEntity> {

    public List<GiftEntity> items;
    public String image_uri;

    @Override
    public List<GiftEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<GiftEntity> results) {
        this.items = results;
    }

    /**
     * Returns the first selected gift in list order, or null when none is selected.
     */
    public GiftEntity getSelectEntity(){
        for(GiftEntity entity: items){
            if(entity.isSelect()){
                return entity;
            }
        }
        return null;
    }
}
