/*
 * Holds one page of follow feed rows, with items serving as the list behind BaseListEntity's
 * getResults and setResults.
 */
package com.qualeno.follow.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class FollowListEntity extends BaseListEntity<FollowEntity> {

    public List<FollowEntity> items;

    @Override
    public List<FollowEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<FollowEntity> results) {
        this.items = results;
    }

}
