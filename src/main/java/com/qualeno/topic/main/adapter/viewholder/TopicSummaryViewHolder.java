/*
 * Shows a topic's summary text and the time of its most recent content, formatted by
 * TimeFormatter.
 */
package com.qualeno.topic.main.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.topic.R;
import com.qualeno.topic.R2;
import com.qualeno.topic.main.model.TopicEntity;

public class TopicSummaryViewHolder extends BaseRecycleViewHolder<Object> {

    @BindView(R2.id.summaryTv) TextView summaryTv;
    /**
     * The field is bound to the updateTime id, so the field name and the id name differ.
     */
    @BindView(R2.id.updateTime) TextView updateTimeTv;

    public TopicSummaryViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override public int getLayoutId() {
        return R.layout.topic_view_summary;
    }

    /**
     * Only TopicEntity items are drawn. The adapter gives type 2 only to those, so any other
     * object leaves the row unchanged.
     */
    @Override public void bind(Object object) {
        if (object instanceof TopicEntity) {
            TopicEntity topicEntity = (TopicEntity) object;
            summaryTv.setText(topicEntity.content);
            updateTimeTv.setText(TimeFormatter.format(topicEntity.most_recent_content_time));
        }
    }
}
