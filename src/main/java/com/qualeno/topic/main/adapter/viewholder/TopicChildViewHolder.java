/*
 * Shows one content item as an article row and routes to its content URL when tapped.
 */
package com.qualeno.topic.main.adapter.viewholder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.widget.ArticleView;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.topic.R;
import com.qualeno.topic.R2;
import com.qualeno.topic.main.model.child.ContentEntity;

public class TopicChildViewHolder extends BaseRecycleViewHolder<Object> {

    @BindView(R2.id.articleView) ArticleView articleView;

    public TopicChildViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override public int getLayoutId() {
        return R.layout.topic_recycler_view_child;
    }

    /**
     * Any object that is not a ContentEntity leaves the views and the earlier click listener
     * unchanged. This matters because TopicAdapter sends every item it does not recognise to this
     * holder.
     */
    @Override public void bind(Object object) {
        if (object instanceof ContentEntity) {
            ContentEntity contentEntity = (ContentEntity) object;
            articleView.bindViewModel(contentEntity);
            itemView.setOnClickListener(view -> onItemClick(contentEntity, view));
        }
    }

    /**
     * The method is static and takes its context from the clicked view, so the listener holds only
     * the entity.
     */
    private static void onItemClick(ContentEntity contentEntity, View view) {
        UrlRouter.route(contentEntity.content_url, view.getContext());
    }
}
