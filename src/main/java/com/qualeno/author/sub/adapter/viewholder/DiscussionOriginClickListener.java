/*
 * Click handler that opens a discussion's url through UrlRouter, with the Context taken from the
 * holder's item view at tap time.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.view.View;

import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.author.sub.model.discussion.DiscussionEntity;

/**
 * A tap on a discussion opens it.
 */
class DiscussionOriginClickListener implements View.OnClickListener {

    private final DiscussionViewHolder holder;
    private final DiscussionEntity entity;

    DiscussionOriginClickListener(DiscussionViewHolder holder, DiscussionEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // No null check here, unlike the origin listeners for comments and responses; the url goes
        // to UrlRouter as the entity holds it.
        UrlRouter.open(entity.url, holder.itemView.getContext());
    }
}
