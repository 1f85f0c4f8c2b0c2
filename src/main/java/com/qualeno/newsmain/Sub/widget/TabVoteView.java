package com.qualeno.newsmain.Sub.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.qualeno.interactive.model.VoteEntity;
import com.qualeno.newsmain.Sub.model.news.child.OptionEntity;

/**
 * The vote option view of the interactive module, fed with an option of a feed vote card.
 */
public class TabVoteView extends com.qualeno.interactive.widget.TabVoteView {

    public TabVoteView(Context context) {
        super(context);
    }

    public TabVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindVoteEntity(OptionEntity option) {
        VoteEntity vote = new VoteEntity();
        vote.id = option.id;
        vote.option = option.option;
        vote.ratio = option.ratio;
        bindVoteEntity(vote);
    }
}
