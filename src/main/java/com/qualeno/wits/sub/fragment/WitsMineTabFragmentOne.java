/*
 * Tab of the user's own discussions: reads the discussions path into DiscussionListEntity, shows
 * each title and opens the discussion's url on a tap.
 */
package com.qualeno.wits.sub.fragment;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.wits.main.model.discussion.DiscussionListEntity;
import com.qualeno.wits.main.model.discussion.DiscussionEntity;

/**
 * "My community", tab One: my discussions.
 */
public class WitsMineTabFragmentOne extends WitsMineListFragment<DiscussionEntity> {

    @Override
    protected String path() {
        return "apiv1/wits/users/me/discussions";
    }

    @Override
    protected Class<? extends BaseListEntity<DiscussionEntity>> listClass() {
        return DiscussionListEntity.class;
    }

    @Override
    protected String textOf(DiscussionEntity item) {
        // Only the title is shown; the discussion's other fields are not used here.
        return item.title;
    }

    @Override
    protected String urlOf(DiscussionEntity item) {
        return item.url;
    }
}
