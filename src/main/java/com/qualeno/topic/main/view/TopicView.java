package com.qualeno.topic.main.view;

import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.topic.main.model.TopicEntity;

/**
 * Display callbacks for the topic presenter: a loaded topic with ads, a list refresh, and an error
 * code.
 */
public interface TopicView {

    void refreshList();

    void showTopic(TopicEntity topic, AdListEntity ad);

    void showError(int code);
}
