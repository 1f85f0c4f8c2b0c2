/*
 * Shows cached premium articles from a Realm collection, one row per PremiumArticleEntity. The
 * base adapter asks for data rows through onCreateDataViewHolder and onBindDataViewHolder, and
 * each delegates to a public helper that either creates a CachePremiumViewHolder or hands it the
 * entity at that position.
 */
package com.qualeno.news.download.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.news.download.holder.CachePremiumViewHolder;

import io.realm.OrderedRealmCollection;

public class CachePremiumAdapter extends BaseDownloadAdapter {

    /**
     * The collection and the autoUpdate flag go straight to the base adapter; this class keeps no
     * state of its own.
     */
    public CachePremiumAdapter(OrderedRealmCollection<PremiumArticleEntity> data, boolean autoUpdate) {
        super(data, autoUpdate);

    }

    public void bindCachePremium(CachePremiumViewHolder holder, int position) {
        PremiumArticleEntity entity = (PremiumArticleEntity) getDataItem(position);
        holder.bind(entity);
    }

    public CachePremiumViewHolder createCachePremiumViewHolder(ViewGroup parent, int viewType) {
        return new CachePremiumViewHolder(parent.getContext());
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateDataViewHolder only ever returns a
        // CachePremiumViewHolder.
        bindCachePremium((CachePremiumViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return createCachePremiumViewHolder(parent, viewType);
    }
}
