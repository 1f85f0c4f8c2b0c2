/*
 * A list response of AudioEntity that keeps its results in items, so getResults and setResults
 * read and replace that one field.
 */
package com.qualeno.podcast.model;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.global.model.news.child.AudioEntity;

import java.util.List;

public class PremiumAudioListEntity extends BaseListEntity<AudioEntity> {
    public List<AudioEntity> items;

    @Override
    public List<AudioEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<AudioEntity> results) {
        this.items = results;
    }
}
