/*
 * Lists premium articles from a Realm collection for selection, always in an
 * EditOfflinePremiumViewHolder. Each bind hands the entity to the holder, routes row clicks to
 * dispatchItemClick, and checks the holder's box when the entity's topic id is in
 * selectedTopicIds.
 */
package com.qualeno.news.download.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.global.preferences.ObservableList;
import com.qualeno.news.download.holder.EditOfflinePremiumViewHolder;

import io.realm.OrderedRealmCollection;

public class EditOfflinePremiumAdapter extends BaseDownloadAdapter<PremiumArticleEntity, RecyclerView.ViewHolder> {

    /**
     * Selected rows keyed by topic id, so entities that share a topic id share one check state; it
     * is created in the constructor and never null.
     */
    public ObservableList<String> selectedTopicIds;

    public EditOfflinePremiumAdapter(OrderedRealmCollection<PremiumArticleEntity> data, boolean autoUpdate) {
        super(data, autoUpdate);
        selectedTopicIds = new ObservableList<>();
    }

    public void bindPremium(EditOfflinePremiumViewHolder holder, int position) {
        PremiumArticleEntity entity = (PremiumArticleEntity) getDataItem(position);
        holder.bind(entity);
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        // Set on every bind so a recycled holder does not keep the previous row's check mark.
        holder.cb.setChecked(selectedTopicIds.contains(entity.getTopicId()));
    }

    private void onItemClick(EditOfflinePremiumViewHolder holder, View v) {
        dispatchItemClick(v, holder);
    }

    public EditOfflinePremiumViewHolder createEditPremiumViewHolder(ViewGroup parent, int viewType) {
        return new EditOfflinePremiumViewHolder(parent.getContext());
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPremium((EditOfflinePremiumViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return createEditPremiumViewHolder(parent, viewType);
    }

}
