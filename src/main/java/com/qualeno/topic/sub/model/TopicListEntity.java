/*
 * Holds one page of topic tabs; getResults and setResults read and replace the items list
 * directly.
 */
package com.qualeno.topic.sub.model;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.topic.sub.model.child.TopicTabEntity;

import java.util.List;

public class TopicListEntity extends BaseListEntity<TopicTabEntity> {
    public List<TopicTabEntity> items;
    @Override
    public List<TopicTabEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<TopicTabEntity> list) {
        items = list;
    }
}
