/*
 * List view contract for discussion entities shown as comment replies.
 */
package com.qualeno.interactive.contract;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.interactive.model.DiscussionEntity;

public interface IntCommentView extends ListDataView<DiscussionEntity> {
}
