/*
 * Turns the votes into two parallel row lists, once, in the constructor, and answers every
 * RecyclerView call from them. A null option marks a vote's header row; a non-null option marks an
 * option row of that vote. The rows are fixed for the adapter's life, so expanding or collapsing a
 * vote needs a new adapter.
 */
package com.qualeno.liveroom.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.liveroom.R;
import com.qualeno.liveroom.main.adapter.viewholder.VoteChildViewHolder;
import com.qualeno.liveroom.main.adapter.viewholder.VoteParentViewHolder;
import com.qualeno.liveroom.main.model.VoteEntity;
import com.qualeno.liveroom.main.model.child.OptionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's votes as an expandable list: each vote's header row, then, while the vote is
 * expanded (VoteEntity.isInitiallyExpanded), one row per option.
 */
public class VoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * rowVotes and rowOptions always have the same length, and index i in both describes row i.
     */
    private final List<VoteEntity> rowVotes = new ArrayList<>();
    private final List<OptionEntity> rowOptions = new ArrayList<>();

    public VoteListAdapter(List<VoteEntity> votes) {
        // A null list leaves both lists empty, so the adapter shows no rows.
        if (votes == null) {
            return;
        }
        for (VoteEntity vote : votes) {
            rowVotes.add(vote);
            rowOptions.add(null);
            // Example: vote A is expanded with two options and vote B is collapsed. The rows are
            // A/null, A/opt1, A/opt2, B/null, four in all. An expanded vote with null options gets
            // only its header row.
            if (vote.isInitiallyExpanded() && vote.options != null) {
                for (OptionEntity option : vote.options) {
                    rowVotes.add(vote);
                    rowOptions.add(option);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on whether the row's option is null.
        return rowOptions.get(position) == null ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PARENT) {
            return new VoteParentViewHolder(inflater.inflate(R.layout.live_room_recycler_item_vote_parent, parent, false));
        }
        return new VoteChildViewHolder(inflater.inflate(R.layout.live_room_recycler_item_vote_option, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class follows the view type chosen in onCreateViewHolder, so the cast in
        // the else branch holds for option rows.
        if (holder instanceof VoteParentViewHolder) {
            ((VoteParentViewHolder) holder).bindVote(rowVotes.get(position));
        } else {
            ((VoteChildViewHolder) holder).bindOption(rowVotes.get(position), rowOptions.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return rowVotes.size();
    }
}
