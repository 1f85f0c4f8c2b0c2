/*
 * Callback that hands the view a discussion returned after posting.
 */
package com.qualeno.interactive.contract;

import com.qualeno.interactive.model.DiscussionEntity;

public interface DiscussionPostView {
    void onDiscussionSelected(DiscussionEntity discussionEntity);
}
