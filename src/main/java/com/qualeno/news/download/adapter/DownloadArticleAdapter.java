/*
 * Shows PaidSubscriptionEntity items in a HeaderFooterAdapter list and forwards row clicks to the
 * base adapter's click dispatch. Item rows are created and bound through createItemViewHolder and
 * onBindItemViewHolder, which delegate to the public helpers.
 */
package com.qualeno.news.download.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.news.download.holder.DownloadArticleViewHolder;
import com.qualeno.news.download.model.PaidSubscriptionEntity;

public class DownloadArticleAdapter extends HeaderFooterAdapter {

    public void bindArticle(DownloadArticleViewHolder holder, int position) {
        PaidSubscriptionEntity item = (PaidSubscriptionEntity) getRawItem(position);
        holder.bind(item);
        // The listener is set anew on every bind and passes both the clicked view and the holder
        // to dispatchViewClick.
        holder.itemView.setOnClickListener(v -> onArticleClick(holder, v));

    }

    private void onArticleClick(DownloadArticleViewHolder holder, View v) {
        dispatchViewClick(v, holder);
    }

    public DownloadArticleViewHolder createArticleViewHolder(ViewGroup parent, int viewType) {
        return new DownloadArticleViewHolder(parent.getContext());
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArticle((DownloadArticleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createArticleViewHolder(parent, viewType);
    }
}
