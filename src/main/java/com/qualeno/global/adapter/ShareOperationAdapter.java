/*
 * Lists share targets as ShareItem rows in the header-footer adapter, each bound by a
 * ShareOperationViewHolder. Clicks are not handled here: each row's click goes to
 * dispatchViewClick with its holder, so the owner decides what the chosen item does. Only the
 * first row gets the holder's item padding.
 */
package com.qualeno.global.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.holder.ShareOperationViewHolder;
import com.qualeno.share.ShareItem;

public class ShareOperationAdapter extends HeaderFooterAdapter<ShareItem, RecyclerView.ViewHolder> {

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ShareOperationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ShareOperationViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ShareOperationViewHolder(parent.getContext());
    }

    public void bindHolder(ShareOperationViewHolder holder, int position) {
        // bindItem casts without a check, and a null holder returns here before anything is bound
        // or any listener is set.
        if (holder == null) {
            return;
        }
        ShareItem item = (ShareItem) getRawItem(position);
        holder.bind(item);
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
        // The first item gets extra padding and every other item is reset, so a recycled holder
        // rebound elsewhere does not keep the first-item padding.
        if (position == 0) {
            holder.applyItemPadding();
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
    }

    private void onItemClick(ShareOperationViewHolder holder, View view) {
        dispatchViewClick(view, holder);
    }
}
