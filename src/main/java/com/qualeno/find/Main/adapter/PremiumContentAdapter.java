/*
 * Shows premium content rows and picks a holder class from each entity's own view type. The video
 * holder is the only one given the PremiumContentListener. For audio rows, taps on the audio area
 * are passed through dispatchViewClick. Every other type, including a null entity, falls back to
 * the plain content holder.
 */
package com.qualeno.find.Main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.find.Main.holder.PremiumContentAudioViewHolder;
import com.qualeno.find.Main.holder.PremiumContentVideoViewHolder;
import com.qualeno.find.Main.holder.PremiumContentViewHolder;
import com.qualeno.find.Main.holder.ThemeContentLiveViewHolder;
import com.qualeno.find.Main.holder.ThemeContentVipLiveViewHolder;
import com.qualeno.find.Main.model.PremiumContentEntity;
import com.qualeno.global.media.widget.WscnMediaView;

public class PremiumContentAdapter extends HeaderFooterAdapter {

    private PremiumContentListener listener;

    public PremiumContentAdapter(PremiumContentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The audio click listener is set on every bind, so a recycled holder always dispatches with
     * itself for its current position.
     */
    public void bindHolder(BaseRecycleViewHolder<PremiumContentEntity> holder, int position) {
        holder.bindData((PremiumContentEntity) getRawItem(position));

        if (holder instanceof PremiumContentAudioViewHolder) {
            ((PremiumContentAudioViewHolder) holder).audioLayout.setOnClickListener(view -> onAudioClick(holder, view));
        }
    }

    private void onAudioClick(BaseRecycleViewHolder viewHolder, View view) {
        dispatchViewClick(view, viewHolder);
    }

    /**
     * Types 4, 5, 2 and 3 map to the audio, video, live and VIP live holders. Any other value,
     * including 1, gets the plain PremiumContentViewHolder.
     */
    public BaseRecycleViewHolder<PremiumContentEntity> createHolder(ViewGroup parent, int viewType) {
        if (viewType == 4) {
            return new PremiumContentAudioViewHolder(parent.getContext());
        } else if (viewType == 5) {
            return new PremiumContentVideoViewHolder(parent.getContext(), listener);
        } else if (viewType == 2) {
            return new ThemeContentLiveViewHolder(parent.getContext());
        } else if (viewType == 3) {
            return new ThemeContentVipLiveViewHolder(parent.getContext());
        } else {
            return new PremiumContentViewHolder(parent.getContext());
        }
    }

    @Override
    public int getItemType(int position) {
        PremiumContentEntity entity = (PremiumContentEntity) getRawItem(position);
        if (entity == null)
            return 1;
        return entity.getViewType();
    }

    /**
     * Handed only to the video holder, through createHolder.
     */
    public interface PremiumContentListener {
        void onItemAction(int action);

        void onMediaAction(WscnMediaView mediaView);
    }
}
