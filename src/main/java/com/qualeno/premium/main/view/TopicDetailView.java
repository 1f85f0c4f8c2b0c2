/*
 * Receives either a loaded topic detail or an error code with its message.
 */
package com.qualeno.premium.main.view;

import com.qualeno.premium.main.model.TopicDetailEntity;

public interface TopicDetailView {

    void showTopicDetail(TopicDetailEntity topicDetail);

    void showError(int code, String message);
}
