/*
 * Wraps one page of notes together with the notebook they belong to, as fastjson parses them from
 * JSON. The base list's results are stored in items, which is read from the "notes" key.
 */
package com.qualeno.news.note.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class NoteDataListEntity extends BaseListEntity<NoteEntity> {
    @JSONField(name = "notes")
    public List<NoteEntity> items;
    /**
     * The "notebook" key maps to topic. NoteListPresenter reads the notebook id from it after each
     * load.
     */
    @JSONField(name = "notebook")
    public NotebookEntity topic;

    public NotebookEntity getTopic() {
        return topic;
    }

    public void setTopic(NotebookEntity topic) {
        this.topic = topic;
    }

    @Override
    public List<NoteEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<NoteEntity> results) {
        items = results;
    }
}
