package com.qualeno.find.Main.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class TradeEntity extends BaseListEntity<TradeInfoEntity> {


    public List<TradeInfoEntity> items;

    @Override
    public List<TradeInfoEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<TradeInfoEntity> results) {
        this.items = results;
    }

    // Marks a gap after the 2nd and the 6th entry of the first group.
    public void updateNeedGapAttr() {
        int pos[] = new int[]{2, 4};
        if (items != null && items.size() > 0) {
            TradeInfoEntity infoEntity = items.get(0);
            // The inner list may be missing, so it is null-checked before use.
            if (infoEntity != null && infoEntity.items != null && infoEntity.items.size() > 0) {
                int offset = 0;
                for (int index : pos) {
                    offset = offset + index;
                    if (infoEntity.items.size() > offset) {
                        infoEntity.items.get(offset - 1).needGap = true;
                    }
                }
            }
        }
    }

}
