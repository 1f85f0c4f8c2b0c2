/*
 * List view of discussions that also receives the loaded interactive entity.
 */
package com.qualeno.interactive.contract;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.interactive.model.DiscussionEntity;
import com.qualeno.interactive.model.InteractiveEntity;

public interface DiscussionView extends ListDataView<DiscussionEntity> {
    void onInteractiveLoaded(InteractiveEntity item);
}
