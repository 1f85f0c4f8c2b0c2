/*
 * Tab of the user's own comments: reads the comments path into CommentListEntity, shows each
 * comment's text and opens its page on a tap.
 */
package com.qualeno.wits.sub.fragment;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.wits.sub.model.comment.CommentListEntity;
import com.qualeno.wits.sub.model.comment.WitsCommentsEntity;

/**
 * "My community", tab Five: my comments.
 */
public class WitsMineTabFragmentFive extends WitsMineListFragment<WitsCommentsEntity> {

    @Override
    protected String path() {
        return "apiv1/wits/users/me/comments";
    }

    @Override
    protected Class<? extends BaseListEntity<WitsCommentsEntity>> listClass() {
        return CommentListEntity.class;
    }

    @Override
    protected String textOf(WitsCommentsEntity item) {
        // Rows show the full comment text, since a comment has no title.
        return item.content;
    }

    @Override
    protected String urlOf(WitsCommentsEntity item) {
        return item.url;
    }
}
