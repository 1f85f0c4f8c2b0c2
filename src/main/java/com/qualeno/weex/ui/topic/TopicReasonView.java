/*
 * Inflates the reason layout once per instance and fills its title and content text views from a
 * reason entity; setData returns this so construction, filling and getView can be chained.
 */
package com.qualeno.weex.ui.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualeno.weex.R;
import com.qualeno.weex.entity.TopicReasonEntity;

/**
 * One recommended reason of a topic: its title over its text.
 */
class TopicReasonView {
    private final View view;

    TopicReasonView(Context context) {
        // Inflated without a parent, so the layout root's own layout attributes are dropped and
        // the container that adds it sets its size.
        view = LayoutInflater.from(context).inflate(R.layout.view_topic_reason, null);
    }

    TopicReasonView setData(TopicReasonEntity entity) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(entity.getTitle());
        ((TextView) view.findViewById(R.id.tv_content)).setText(entity.getContent());
        return this;
    }

    View getView() {
        return view;
    }
}
