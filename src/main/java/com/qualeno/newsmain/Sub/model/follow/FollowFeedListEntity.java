/*
 * Pages FollowFeedEntity results and reports the total count from resultCount, widening the int
 * field to the long that the rpc base class returns.
 */
package com.qualeno.newsmain.Sub.model.follow;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.List;

public class FollowFeedListEntity extends BaseListEntity<FollowFeedEntity> {
    public int resultCount;
    public List<FollowFeedEntity> results;

    @Override
    public long getTotalCount() {
        return resultCount;
    }

    @Override
    public List<FollowFeedEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<FollowFeedEntity> source) {
        this.results = source;
    }
}
