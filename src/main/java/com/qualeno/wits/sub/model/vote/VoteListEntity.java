/*
 * Holds VoteEntity items in the public results field, which the BaseListEntity overrides
 * getResults and setResults read and replace directly.
 */
package com.qualeno.wits.sub.model.vote;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class VoteListEntity extends BaseListEntity<VoteEntity> {
    public List<VoteEntity> results;

    @Override
    public List<VoteEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<VoteEntity> results) {
        this.results = results;
    }
}
