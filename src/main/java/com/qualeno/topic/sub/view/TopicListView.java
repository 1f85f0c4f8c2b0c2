/*
 * The view contract for topic tab items that the topic presenter drives.
 */
package com.qualeno.topic.sub.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.topic.sub.model.child.TopicTabEntity;

public interface TopicListView extends ListDataView<TopicTabEntity> {
}
