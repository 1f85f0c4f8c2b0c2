/*
 * Lists premium articles from a Realm collection in a plain or edit layout chosen by editMode.
 * getDataItemType gives 1 in edit mode and 0 otherwise. createOfflineArticleViewHolder maps 1 to
 * EditOfflineArticleViewHolder and any other type to OfflineBaseArticleViewHolder. bindItem passes
 * the entity, routes row clicks to dispatchItemClick and sets the edit holder's checkbox from
 * selectedArticleIds.
 */
package com.qualeno.news.download.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.global.preferences.ObservableList;
import com.qualeno.news.download.holder.EditOfflineArticleViewHolder;
import com.qualeno.news.download.holder.OfflineBaseArticleViewHolder;

import io.realm.OrderedRealmCollection;

public class OfflineArticleAdapter extends BaseDownloadAdapter<PremiumArticleEntity, RecyclerView.ViewHolder> {

    boolean editMode;
    /**
     * Selection keyed by article id, unlike EditOfflinePremiumAdapter, which keys by topic id; it
     * is created in the constructor and setEditMode does not clear it.
     */
    public ObservableList<String> selectedArticleIds;

    public OfflineArticleAdapter(OrderedRealmCollection<PremiumArticleEntity> data, boolean autoUpdate, final boolean editMode) {
        super(data, autoUpdate);
        this.editMode = editMode;
        selectedArticleIds = new ObservableList<>();
    }

    public void bindItem(BaseRecycleViewHolder<PremiumArticleEntity> holder, int position) {
        PremiumArticleEntity item = (PremiumArticleEntity) getDataItem(position);
        holder.bind(item);
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        // Both checks must hold, because a holder created in edit mode can still be bound after
        // setEditMode(false) until rows are recreated, and then its checkbox is not updated.
        if (editMode && holder instanceof EditOfflineArticleViewHolder)
            ((EditOfflineArticleViewHolder) holder).getCheckBox().setChecked(selectedArticleIds.contains(((PremiumArticleEntity) getDataItem(position)).getArticleId()));

    }

    private void onItemClick(BaseRecycleViewHolder<PremiumArticleEntity> holder, View v) {
        dispatchItemClick(v, holder);
    }

    public BaseRecycleViewHolder<PremiumArticleEntity> createOfflineArticleViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1)
            return new EditOfflineArticleViewHolder(parent.getContext());
        return new OfflineBaseArticleViewHolder(parent.getContext());
    }

    @Override
    public int getDataItemType(int position) {
        if (editMode)
            return 1;
        return 0;
    }

    /**
     * Affects only the view types reported afterwards; existing rows switch layout once the caller
     * refreshes the adapter.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return createOfflineArticleViewHolder(parent, viewType);
    }

}
