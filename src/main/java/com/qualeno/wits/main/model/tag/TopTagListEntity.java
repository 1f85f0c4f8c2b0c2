/*
 * Wraps a list of top tags held in the tags field, which getResults returns and setResults
 * replaces directly.
 */
package com.qualeno.wits.main.model.tag;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class TopTagListEntity extends BaseListEntity<TopTagEntity> {

    public List<TopTagEntity> tags;

    @Override
    public List<TopTagEntity> getResults() {
        return tags;
    }

    @Override
    public void setResults(List<TopTagEntity> results) {
        tags = results;
    }
}
