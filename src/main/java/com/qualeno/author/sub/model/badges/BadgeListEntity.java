/*
 * Adapts a badge list response to BaseListEntity. The items list supplies the results and
 * itemcount supplies the total, while overview is carried alongside but not used by these methods.
 */
package com.qualeno.author.sub.model.badges;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class BadgeListEntity extends BaseListEntity<BadgeEntity>{
    public OverviewEntity overview;
    public int itemcount;
    public List<BadgeEntity> items;

    @Override
    public List<BadgeEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<BadgeEntity> t) {
        items=t;
    }

    /**
     * Reports itemcount widened to long, not items.size(), so the two can differ, for example
     * itemcount 30 with 10 items.
     */
    @Override
    public long getTotalCount() {
        return itemcount;
    }
}
