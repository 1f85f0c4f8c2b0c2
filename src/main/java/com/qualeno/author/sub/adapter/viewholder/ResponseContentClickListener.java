/*
 * Click handler that opens a response's own url through UrlRouter, with the Context taken from the
 * holder's item view at tap time.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.view.View;

import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.author.sub.model.response.ResponseEntity;

/**
 * A tap on a response opens the response.
 */
class ResponseContentClickListener implements View.OnClickListener {

    private final ResponseViewHolder holder;
    private final ResponseEntity entity;

    ResponseContentClickListener(ResponseViewHolder holder, ResponseEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The entity is fixed at construction, so a tap always opens that response's url.
        UrlRouter.open(entity.url, holder.itemView.getContext());
    }
}
