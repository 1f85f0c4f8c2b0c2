/*
 * Lists DownloadFileRealmEntity records from a Realm collection in a plain or checkbox layout
 * chosen by editMode. getDataItemType maps the mode to view type 0 or 1, and
 * createAudioVideoViewHolder turns that type into the matching holder. bindItem hands the record
 * to the holder and routes row clicks to dispatchItemClick. For the edit holder, it also checks
 * the box when the record's download URL is in selectedUrls.
 */
package com.qualeno.news.download.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.global.preferences.ObservableList;
import com.qualeno.news.download.holder.DownloadingAudioVideoViewHolder;
import com.qualeno.news.download.holder.EditDownloadingAudioVideoViewHolder;

import io.realm.OrderedRealmCollection;

public class DownloadingAudioVideoAdapter extends BaseDownloadAdapter<DownloadFileRealmEntity, RecyclerView.ViewHolder> {

    boolean editMode;
    /**
     * Selection keyed by download URL; it is created in the constructor, so it is never null, and
     * setEditMode does not clear it.
     */
    public ObservableList<String> selectedUrls;

    public DownloadingAudioVideoAdapter(OrderedRealmCollection<DownloadFileRealmEntity> data, boolean autoUpdate, final boolean editMode) {
        super(data, autoUpdate);
        this.editMode = editMode;
        selectedUrls = new ObservableList<>();
    }

    public void bindItem(BaseRecycleViewHolder<DownloadFileRealmEntity> holder, int position) {
        DownloadFileRealmEntity item = (DownloadFileRealmEntity) getDataItem(position);
        holder.bind(item);
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        // The checkbox is set on every bind because a recycled holder still shows the previous
        // row's state.
        if (holder instanceof EditDownloadingAudioVideoViewHolder)
            ((EditDownloadingAudioVideoViewHolder) holder).cb.setChecked(selectedUrls.contains(((DownloadFileRealmEntity) getDataItem(position)).getDownloadUrl()));

    }

    private void onItemClick(BaseRecycleViewHolder<DownloadFileRealmEntity> holder, View v) {
        dispatchItemClick(v, holder);
    }

    public BaseRecycleViewHolder<DownloadFileRealmEntity> createAudioVideoViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1)
            return new EditDownloadingAudioVideoViewHolder(parent.getContext());
        return new DownloadingAudioVideoViewHolder(parent.getContext());
    }

    @Override
    public int getDataItemType(int position) {
        if (editMode)
            return 1;
        return 0;
    }

    /**
     * Affects only the view types reported afterwards; the caller must refresh the adapter for
     * existing rows to switch layout.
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
        return createAudioVideoViewHolder(parent, viewType);
    }


}
