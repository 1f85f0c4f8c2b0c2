/*
 * Shows a content group's title as a section heading row and hides the heading when the title is
 * empty.
 */
package com.qualeno.topic.main.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.topic.R;
import com.qualeno.topic.R2;
import com.qualeno.topic.main.model.child.ContentGroupEntity;

public class TopicParentViewHolder extends BaseRecycleViewHolder<Object> {

    @BindView(R2.id.parentTv) TextView parentTv;

    public TopicParentViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override public int getLayoutId() {
        return R.layout.topic_recycler_view_parent;
    }

    @Override public void bind(Object object) {
        if (object instanceof ContentGroupEntity) {
            ContentGroupEntity groupEntity = (ContentGroupEntity) object;
            // A null or empty title hides the view rather than leaving a blank row. The text is
            // still set every time, so a recycled row never keeps an earlier title.
            if (TextUtils.isEmpty(groupEntity.title)) {
                parentTv.setVisibility(View.GONE);
            } else {
                parentTv.setVisibility(View.VISIBLE);
            }
            parentTv.setText(groupEntity.title);
        }
    }
}
