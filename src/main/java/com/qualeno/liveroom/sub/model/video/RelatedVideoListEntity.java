/*
 * Adapts a related video page to the shared list model, with getResults and setResults backed by
 * the public results field.
 */
package com.qualeno.liveroom.sub.model.video;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class RelatedVideoListEntity extends BaseListEntity<RelatedVideoEntity> {
    public List<RelatedVideoEntity> results;

    @Override
    public List<RelatedVideoEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<RelatedVideoEntity> results) {
        this.results=results;
    }
}
