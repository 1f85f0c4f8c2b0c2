/*
 * List page of note topics; for the base list contract, its results are held in the public items
 * field.
 */
package com.qualeno.premium.main.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class NoteTopicListEntity extends BaseListEntity<NoteTopicEntity> {
    public List<NoteTopicEntity> items;

    @Override
    public void setResults(List<NoteTopicEntity> items) {
        this.items = items;
    }

    @Override
    public List<NoteTopicEntity> getResults() {
        return items;
    }
}
