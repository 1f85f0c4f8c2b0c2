/*
 * Page of note data for one topic. The base list contract reads and writes the items field, and
 * the topic detail travels alongside it.
 */
package com.qualeno.premium.main.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class NoteDataListEntity extends BaseListEntity<NoteDataEntity> {
    public List<NoteDataEntity> items;
    public TopicDetailEntity topic;

    public TopicDetailEntity getTopic() {
        return topic;
    }

    public void setTopic(TopicDetailEntity topic) {
        this.topic = topic;
    }

    @Override
    public List<NoteDataEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<NoteDataEntity> items) {
        this.items = items;
    }
}
