/*
 * Pages FollowEntity results using the baseui list base class rather than the rpc one, storing the
 * list as given.
 */
package com.qualeno.newsmain.Sub.model.follow;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class FollowListEntity extends BaseListEntity<FollowEntity> {
    public List<FollowEntity> results;

    @Override
    public List<FollowEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<FollowEntity> source) {
        this.results = source;
    }
}
