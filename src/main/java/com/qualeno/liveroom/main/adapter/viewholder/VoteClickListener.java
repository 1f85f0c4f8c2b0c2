package com.qualeno.liveroom.main.adapter.viewholder;

import android.view.View;

/**
 * A tap on an option's button: the tapped view carries the vote as its tag and goes to the
 * holder's click listener, if one is set.
 */
class VoteClickListener implements View.OnClickListener {
    private final VoteChildViewHolder holder;
    private final Object vote;

    VoteClickListener(VoteChildViewHolder holder, Object vote) {
        this.holder = holder;
        this.vote = vote;
    }

    @Override
    public void onClick(View view) {
        if (holder.clickListener != null) {
            view.setTag(vote);
            holder.clickListener.onClick(view);
        }
    }
}
