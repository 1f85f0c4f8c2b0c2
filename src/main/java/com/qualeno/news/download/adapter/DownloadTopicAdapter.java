/*
 * Shows PurchasedEntity items in a HeaderFooterAdapter list, each in a DownloadTopicViewHolder.
 * Item rows are created and bound through the base adapter's item callbacks, which delegate to the
 * public helpers.
 */
package com.qualeno.news.download.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.model.purchased.PurchasedEntity;
import com.qualeno.news.download.holder.DownloadTopicViewHolder;

public class DownloadTopicAdapter extends HeaderFooterAdapter {

    public void bindTopic(DownloadTopicViewHolder holder, int position) {
        PurchasedEntity item = (PurchasedEntity) getRawItem(position);
        // Binding only passes the item; this adapter sets no row click listener.
        holder.bind(item);

    }


    public DownloadTopicViewHolder createTopicViewHolder(ViewGroup parent, int viewType) {

        return new DownloadTopicViewHolder(parent.getContext());

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopic((DownloadTopicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createTopicViewHolder(parent, viewType);
    }
}
