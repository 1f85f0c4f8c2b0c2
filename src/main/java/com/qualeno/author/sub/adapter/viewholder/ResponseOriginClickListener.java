/*
 * Click handler that opens the url of the discussion a response belongs to, with the Context taken
 * from the holder's item view.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.view.View;

import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.author.sub.model.response.ResponseEntity;

/**
 * A tap on the discussion under a response opens the discussion.
 */
class ResponseOriginClickListener implements View.OnClickListener {

    private final ResponseViewHolder holder;
    private final ResponseEntity entity;

    ResponseOriginClickListener(ResponseViewHolder holder, ResponseEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A response with no discussion leaves the tap without effect.
        if (entity.discussion != null) {
            UrlRouter.open(entity.discussion.url, holder.itemView.getContext());
        }
    }
}
