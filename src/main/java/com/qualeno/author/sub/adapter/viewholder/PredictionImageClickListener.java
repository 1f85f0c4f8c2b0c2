/*
 * Click handler that opens a prediction's heatmapUrl through UrlRouter, with the Context taken
 * from the holder's item view when tapped.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.view.View;

import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.author.sub.model.prediction.PredictionEntity;

/**
 * A tap on a prediction's picture opens the picture.
 */
class PredictionImageClickListener implements View.OnClickListener {

    private final PredictionViewHolder holder;
    private final PredictionEntity entity;

    PredictionImageClickListener(PredictionViewHolder holder, PredictionEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The entity is the one captured at construction, so the link is fixed when the listener
        // is made.
        UrlRouter.open(entity.heatmapUrl, holder.itemView.getContext());
    }
}
