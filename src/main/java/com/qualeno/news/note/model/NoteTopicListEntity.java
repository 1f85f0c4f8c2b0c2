/*
 * Holds a page of notebooks for the base list type and stores the base class's results in the
 * public items field. The notebook list presenter reads and replaces that field.
 */
package com.qualeno.news.note.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class NoteTopicListEntity extends BaseListEntity<NotebookEntity> {
    public List<NotebookEntity> items;

    @Override
    public void setResults(List<NotebookEntity> results) {
        items=results;
    }

    @Override
    public List<NotebookEntity> getResults() {
        return items;
    }
}
