/*
 * Click handler that passes the comment's own url to UrlRouter, with the Context taken from the
 * holder's item view.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.view.View;

import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.author.sub.model.comment.CommentEntity;

/**
 * A tap on a comment opens the comment.
 */
class CommentReplyClickListener implements View.OnClickListener {

    private final CommentViewHolder holder;
    private final CommentEntity entity;

    CommentReplyClickListener(CommentViewHolder holder, CommentEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The entity is the one given at construction, so the target is fixed when the listener is
        // made.
        UrlRouter.open(entity.url, holder.itemView.getContext());
    }
}
