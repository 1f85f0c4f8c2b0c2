/*
 * Click handler that routes to the permalink of the article a comment belongs to, using the
 * holder's item view for the Context at tap time.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.view.View;

import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.author.sub.model.comment.CommentEntity;

/**
 * A tap on the title under a comment opens what it comments on.
 */
class CommentOriginClickListener implements View.OnClickListener {

    private final CommentViewHolder holder;
    private final CommentEntity entity;

    CommentOriginClickListener(CommentViewHolder holder, CommentEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A comment with no article leaves the tap without effect.
        if (entity.article != null) {
            UrlRouter.open(entity.article.permalink, holder.itemView.getContext());
        }
    }
}
