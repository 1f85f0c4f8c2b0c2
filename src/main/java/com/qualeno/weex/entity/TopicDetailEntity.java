package com.qualeno.weex.entity;

import java.util.List;

/**
 * The answer of ifast/topics/{topicId}: the topic and the funds it groups.
 */
public class TopicDetailEntity extends BaseEntity {
    private TopicEntity topic;
    private List<FundEntity> funds;

    public TopicEntity getTopic() {
        return topic;
    }

    public List<FundEntity> getFunds() {
        return funds;
    }
}
