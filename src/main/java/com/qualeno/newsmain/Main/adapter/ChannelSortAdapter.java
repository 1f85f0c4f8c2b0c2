/*
 * Drives a drag-to-reorder list of picked channels over a list the caller passes in, which this
 * adapter changes in place. Main channels are pinned: their rows get no click listeners, so no
 * drag can start from them; their delete button is hidden; and move refuses to drop anything onto
 * them. Each row's identity is its channel id parsed as a long, which getItemId and
 * getPositionForId both use while dragging. Deleting a row clears its entity's picked flag and
 * removes it from the list.
 */
package com.qualeno.newsmain.Main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.dragsortadapter.DragSortAdapter;
import com.qualeno.newsmain.Main.model.ChannelItemEntity;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;

import java.util.List;

public class ChannelSortAdapter extends DragSortAdapter {

    /**
     * Stored as given, so additions, moves and removals show up in the caller's list.
     */
    private List<ChannelItemEntity> channels;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChannelViewHolder((ChannelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChannelViewHolder(parent, viewType);
    }


    public ChannelSortAdapter(RecyclerView listView, List<ChannelItemEntity> channels) {
        super(listView);
        this.channels = channels;
    }

    @Override
    public int getPositionForId(long itemId) {
        // Scans in order and parses each id; an id that is not found gives 0, and an id that is
        // not a decimal long throws NumberFormatException.
        for (int i = 0; i < channels.size(); i++) {
            if (Long.parseLong(channels.get(i).id) == itemId) {
                return i;
            }
        }
        return 0;
    }

    public void addChannel(ChannelItemEntity entity) {
        channels.add(entity);
        // Appends at the end and reports only that single insertion.
        notifyItemInserted(channels.size() - 1);
    }

    // Main channels stay in place; nothing may be dropped onto them.
    @Override
    public boolean move(int fromPosition, int toPosition) {
        // Example: with [M, a, b, c], where M is main, move(3, 1) removes c and inserts it at 1,
        // giving [M, c, a, b]; move(2, 0) targets M and returns false, leaving the list unchanged.
        ChannelItemEntity entity = channels.get(toPosition);
        if (entity.isMain()) {
            return false;
        }
        channels.add(toPosition, channels.remove(fromPosition));
        return true;
    }

    public ChannelViewHolder createChannelViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ChannelViewHolder(this, inflater.inflate(R.layout.news_recycler_item_channel, parent, false));
    }

    @Override
    public long getItemId(int position) {
        ChannelItemEntity item = channels.get(position);
        // Must agree with getPositionForId, since both parse the same id string.
        return Long.parseLong(item.id);
    }

    public void bindChannelViewHolder(final ChannelViewHolder holder, final int position) {
        holder.bindChannel(channels.get(position));
        // Listeners are set or cleared on every bind because holders are recycled between main and
        // other channels.
        if (!channels.get(position).isMain()) {
            holder.itemView.setOnLongClickListener(holder);
            holder.itemView.setOnClickListener(holder);
        } else {
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setOnClickListener(null);
        }
        // The position is read from the holder at click time, so it stays correct after drags.
        holder.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    removeChannel(current);
                }
            }
        });
    }

    private void removeChannel(int position) {
        ChannelItemEntity item = channels.get(position);
        // Clears the picked flag on the entity before it leaves the list.
        item.setPicked(false);
        channels.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one so they show their new positions.
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }


    /**
     * A tap and a long press both start a drag; the long press returns true so the event is
     * consumed.
     */
    static class ChannelViewHolder extends DragSortAdapter.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R2.id.channel_name)
        TextView channelName;
        @BindView(R2.id.delete)
        TextView delete;

        public ChannelViewHolder(DragSortAdapter<?> listAdapter, View view) {
            super(listAdapter, view);
            ButterKnife.bind(this, view);
            // bindChannel sets the delete button's visibility again for each item, replacing this
            // default.
            delete.setVisibility(View.VISIBLE);
        }

        public void bindChannel(ChannelItemEntity item) {
            channelName.setText(item.displayName);
            if (item.isMain()) {
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }
        }

        public void setDeleteListener(View.OnClickListener listener) {
            delete.setOnClickListener(listener);
        }

        @Override
        public void onClick(View v) {
            try {
                startDrag();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            startDrag();
            return true;
        }
    }
}
