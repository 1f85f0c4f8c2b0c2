/*
 * Tab of the user's own votes: reads the votes path into VoteListEntity, titles each row by its
 * vote and links it to the vote's url.
 */
package com.qualeno.wits.sub.fragment;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.wits.sub.model.vote.VoteListEntity;
import com.qualeno.wits.sub.model.vote.VoteEntity;

/**
 * "My community", tab Four: my votes.
 */
public class WitsMineTabFragmentFour extends WitsMineListFragment<VoteEntity> {

    @Override
    protected String path() {
        return "apiv1/wits/users/me/votes";
    }

    @Override
    protected Class<? extends BaseListEntity<VoteEntity>> listClass() {
        return VoteListEntity.class;
    }

    @Override
    protected String textOf(VoteEntity item) {
        // A null title leaves the row blank.
        return item.title;
    }

    @Override
    protected String urlOf(VoteEntity item) {
        return item.url;
    }
}
