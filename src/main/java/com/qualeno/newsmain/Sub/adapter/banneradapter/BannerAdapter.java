/*
 * Backs a banner list. Each item is a NewsEntity bound into a BannerRecyclerViewHolder, and the
 * holder itself decides between ad and article display.
 */
package com.qualeno.newsmain.Sub.adapter.banneradapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;

public class BannerAdapter extends HeaderFooterAdapter {

    public BannerAdapter() {
        // Called once at construction so the adapter starts with load-more marked finished;
        // nothing in this class resets it.
        setLoadMoreFinished(true);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindBannerHolder((BannerRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createBannerHolder(parent, viewType);
    }

    public void bindBannerHolder(BannerRecyclerViewHolder holder, int position) {
        NewsEntity bannerEntity = (NewsEntity) getRawItem(position);
        holder.bind(bannerEntity);
    }

    /**
     * The view type is ignored, so every item row uses the same banner holder.
     */
    public BannerRecyclerViewHolder createBannerHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        BannerRecyclerViewHolder holder = new BannerRecyclerViewHolder(context);
        return holder;
    }


}
