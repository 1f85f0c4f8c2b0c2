/*
 * Shows directory entries in a header/footer list. Each row gets a DirectoryViewHolder built with
 * the directory id given at construction, and binding casts the raw item at that position to
 * ContentDirectoryEntity before handing it to the holder.
 */
package com.qualeno.premium.sub.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.premium.sub.holder.DirectoryViewHolder;
import com.qualeno.premium.sub.model.ContentDirectoryEntity;

public class DirectoryAdapter extends HeaderFooterAdapter {
    /**
     * Set once in the constructor and passed to every holder this adapter creates.
     */
    private String directoryId;

    public DirectoryAdapter(String directoryId) {
        this.directoryId = directoryId;
    }


    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDirectory((DirectoryViewHolder) holder, position);

    }

    /**
     * The raw item at this position must be a ContentDirectoryEntity, or the cast throws.
     */
    public void bindDirectory(DirectoryViewHolder holder, int position) {
        holder.bind((ContentDirectoryEntity) getRawItem(position));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createDirectoryViewHolder(parent, viewType);
    }

    public DirectoryViewHolder createDirectoryViewHolder(ViewGroup parent, int viewType) {
        return new DirectoryViewHolder(parent.getContext(), directoryId);
    }
}
