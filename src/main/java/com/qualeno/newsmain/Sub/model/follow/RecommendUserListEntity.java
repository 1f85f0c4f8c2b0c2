/*
 * Pages RecommendUserEntity results for the baseui list base class; the results field is returned
 * and replaced exactly as set.
 */
package com.qualeno.newsmain.Sub.model.follow;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class RecommendUserListEntity extends BaseListEntity<RecommendUserEntity> {

    public List<RecommendUserEntity> results;

    @Override
    public List<RecommendUserEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<RecommendUserEntity> source) {
        this.results = source;
    }
}
