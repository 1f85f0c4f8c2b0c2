package com.qualeno.author.sub.adapter.viewholder;

import android.view.View;

import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.author.sub.model.prediction.PredictionEntity;

/**
 * A tap on a prediction or poll taken part in opens its picture.
 */
class ResponseItemClickListener implements View.OnClickListener {

    private final ResponseViewHolder holder;
    private final PredictionEntity entity;

    ResponseItemClickListener(ResponseViewHolder holder, PredictionEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        UrlRouter.open(entity.heatmapUrl, holder.itemView.getContext());
    }
}
