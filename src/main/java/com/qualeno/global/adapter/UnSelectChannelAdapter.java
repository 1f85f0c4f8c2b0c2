/*
 * Shows the channels that are not selected, in a list that can be replaced through setItems, and
 * passes a tapped channel to the listener from setListener. Lookups go through getItemAt, which
 * turns a null list or an out-of-range position into null instead of throwing.
 */
package com.qualeno.global.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.global.dialog.ChannelDialogFragment;
import com.qualeno.global.holder.UnSelectChannelViewHolder;
import com.qualeno.global.model.channel.BaseChannelEntity;

import java.util.ArrayList;
import java.util.List;

public class UnSelectChannelAdapter extends RecyclerView.Adapter {
    private List<BaseChannelEntity> items;
    private ChannelDialogFragment.ChannelEntityListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((UnSelectChannelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public UnSelectChannelViewHolder createHolder(ViewGroup parent, int viewType) {
        return new UnSelectChannelViewHolder(parent.getContext());
    }

    public void bindHolder(UnSelectChannelViewHolder holder, int position) {
        holder.bind(getItemAt(position));
        // The position is captured at bind time, and the channel is looked up again when the click
        // arrives.
        holder.itemView.setOnClickListener(view -> onItemClick(position,view));
    }

    private void onItemClick(int position,View view){
        notifyListener(position);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return items == null ? 0 : items.size();
    }

    private void notifyListener(int position) {
        try {
            BaseChannelEntity entity = getItemAt(position);
            // The entity is null here when the position is out of range, and it is still passed to
            // a non-null listener.
            if (listener != null) {
                listener.addOrDel(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BaseChannelEntity getItemAt(int position) {
        if (items != null && items.size() > 0 && position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public void setListener(ChannelDialogFragment.ChannelEntityListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<BaseChannelEntity> entities) {
        // Keeps the given list itself rather than a copy, and null becomes an empty list, so items
        // is non-null after any call.
        if (entities != null) {
            this.items = entities;
        } else {
            this.items = new ArrayList<>();
        }
    }
}
