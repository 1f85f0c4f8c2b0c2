/*
 * Each build call inflates and fills a new card from the topic given to setTopic, so setTopic has
 * to be called first. The click handler reads the builder's topic field when the card is tapped,
 * not when it is built. Calling setTopic again therefore changes which topic the earlier cards
 * open.
 */
package com.qualeno.weex.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeno.weex.Analytics;
import com.qualeno.weex.R;
import com.qualeno.weex.entity.TopicEntity;
import com.qualeno.weex.ui.topic.FundsTopicActivity;
import com.qualeno.weex.utils.ImageLoader;

/**
 * A topic's card (icon, name, explanation, fund count); a tap opens the topic, counted for currentCode.
 */
public class TopicCardBuilder {
    private final Context context;
    private final String currentCode;
    private TopicEntity topic;

    public TopicCardBuilder(Context context, String currentCode) {
        this.context = context;
        this.currentCode = currentCode;
    }

    public TopicCardBuilder setTopic(TopicEntity topic) {
        this.topic = topic;
        return this;
    }

    public View build() {
        // The count text is the number followed by the "只" counter, so 12 shows as "12只".
        View view = LayoutInflater.from(context).inflate(R.layout.view_topic_card, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(topic.getName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(topic.getExplanation());
        ((TextView) view.findViewById(R.id.tv_count)).setText(topic.getRelatedFundCount() + "只");
        // With no icon URL, the logo view keeps whatever image its layout gives it.
        if (topic.getIcon() != null) {
            ImageLoader.display(topic.getIcon(), (ImageView) view.findViewById(R.id.iv_logo));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tagged with the code the builder was created with, not with the
                // topic id.
                Analytics.trackEvent("fund_topic_click", currentCode);
                Intent intent = new Intent(context, FundsTopicActivity.class);
                intent.putExtra(FundsTopicActivity.EXTRA_TOPIC_ID, topic.getId());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
