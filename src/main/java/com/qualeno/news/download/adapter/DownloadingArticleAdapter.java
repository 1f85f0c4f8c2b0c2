/*
 * Shows PremiumDownloadEntity items in a plain or edit layout chosen by editMode. getItemType maps
 * the mode to view type 0 or 1, and createDownloadingViewHolder turns that type into a
 * DownloadingArticleViewHolder or an EditDownloadingViewHolder. Each bind hands the item to the
 * holder and routes row clicks to dispatchViewClick.
 */
package com.qualeno.news.download.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.news.download.holder.DownloadingArticleViewHolder;
import com.qualeno.news.download.holder.EditDownloadingViewHolder;
import com.qualeno.news.download.observable.PremiumDownloadEntity;

public class DownloadingArticleAdapter extends HeaderFooterAdapter<PremiumDownloadEntity, RecyclerView.ViewHolder> {

    boolean editMode;

    public DownloadingArticleAdapter(final boolean editMode) {
        this.editMode = editMode;
    }

    public void bindItem(BaseRecycleViewHolder<PremiumDownloadEntity> holder, int position) {
        PremiumDownloadEntity item = (PremiumDownloadEntity) getRawItem(position);
        holder.bind(item);
        // Reset on every bind, so a recycled holder dispatches clicks for the row it now shows.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    private void onItemClick(BaseRecycleViewHolder<PremiumDownloadEntity> holder, View v) {
        dispatchViewClick(v, holder);
    }

    public BaseRecycleViewHolder createDownloadingViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemType when editMode is set; any other type gives the plain
        // holder.
        if (viewType == 1)
            return new EditDownloadingViewHolder(parent.getContext());
        return new DownloadingArticleViewHolder(parent.getContext());
    }

    @Override
    public int getItemType(int position) {
        if (editMode)
            return 1;
        return 0;
    }

    /**
     * Changes only the types reported from now on; rows already on screen keep their holder until
     * the caller refreshes the adapter, for example with notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createDownloadingViewHolder(parent, viewType);
    }
}
