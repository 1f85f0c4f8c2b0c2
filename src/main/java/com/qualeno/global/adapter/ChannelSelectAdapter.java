/*
 * Backs a drag-to-reorder list of selected channels: DragAdapter supplies the dragging state, and
 * this adapter supplies stable ids, reordering and binding over the channels list it was given.
 * Ids come from each channel's display_name hash, and getItemId and getPositionForId both use them
 * so the drag logic can find a row by id. move reorders that list in place and refuses to move
 * onto a sticky channel. A click on a row's right icon hands that row's channel to the listener
 * set through setListener.
 */
package com.qualeno.global.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.global.R;
import com.qualeno.global.dialog.ChannelDialogFragment;
import com.qualeno.global.holder.ChannelViewHolder;
import com.qualeno.global.model.channel.BaseChannelEntity;
import com.qualeno.global.widget.drag.DragAdapter;

import java.util.List;

public class ChannelSelectAdapter<T extends BaseChannelEntity> extends DragAdapter {
    /**
     * The caller's list itself, not a copy, so the reordering done by move is visible to the
     * caller.
     */
    List<T> channels;
    /**
     * Null until setListener is called, and clicks do nothing while it is null.
     */
    ChannelDialogFragment.ChannelEntityListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChannelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ChannelSelectAdapter(RecyclerView view, List<T> channels) {
        super(view);
        this.channels = channels;
    }

    @Override
    public int getPositionForId(long itemId) {

        // Linear scan that returns the first channel whose display_name hash equals itemId, or 0
        // when none matches, so an unknown id maps to the first row.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).display_name.hashCode() == itemId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Any exception is caught, so an out-of-range position or a null channel or display_name
        // falls back to the base id.
        try {
            return channels.get(position).display_name.hashCode();
        } catch (Exception e) {
            return super.getItemId(position);
        }

    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public boolean move(int position1, int position2) {

        // Example: moving from 1 to 3 in [A,B,C,D] first checks that D is not sticky, then removes
        // B to give [A,C,D] and inserts it at 3 to give [A,C,D,B]. Only the target's sticky flag
        // is checked, and a negative target returns false without touching the list.
        if (position2 < 0) return false;
        T entity = channels.get(position2);

        if (entity.is_sticky) {
            return false;
        }

        T p = channels.remove(position1);
        channels.add(position2, p);
        return true;
    }


    public ChannelViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_item_channel_select,parent,false);
        return new ChannelViewHolder(this, v);
    }

    public void bindHolder(ChannelViewHolder holder, int position) {
        // The id is narrowed to int before it is compared with the dragging id; display_name
        // hashes are already int values, so nothing is lost.
        int id = (int)getItemId(position);
        holder.bindChannel(channels.get(position));
        // The lambda captures the position at bind time, and notifyListener looks up that position
        // when the click arrives.
        holder.rightIcon.setOnClickListener(view -> onItemClick(position,view));

        Context context = holder.container.getContext();
        // Each branch sets both visibility and background, so a recycled holder never keeps the
        // previous row's state. The row being dragged is hidden in place for as long as it is
        // dragged.
        if (getDraggingId() == id) {//drag
            holder.parent.setVisibility(View.GONE);
            int color = ContextCompat.getColor(context, R.color.sticky_channel_select_item_bg);
            holder.container.setCardBackgroundColor(color);
        } else if (channels.get(position).is_sticky) {
            holder.parent.setVisibility(View.VISIBLE);
            int color = ContextCompat.getColor(context, R.color.sticky_channel_select_item_bg);
            holder.container.setCardBackgroundColor(color);
        } else {
            holder.parent.setVisibility(View.VISIBLE);
            int color = ContextCompat.getColor(context, R.color.channel_select_item_bg);
            holder.container.setCardBackgroundColor(color);
        }
    }

    private void onItemClick(int position,View view){
        notifyListener(position);
    }

    private void notifyListener(int position) {
        // Exceptions such as a position that no longer exists are caught and printed, so they do
        // not reach the click handler.
        try {
            ChannelDialogFragment.ChannelEntityListener listener = this.listener;
            BaseChannelEntity entity = channels.get(position);
            if (listener != null) {
                listener.addOrDel(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setListener(ChannelDialogFragment.ChannelEntityListener listener) {
        this.listener = listener;
    }


}
