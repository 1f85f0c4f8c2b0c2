/*
 * Feeds a topic list view from one shared list entity. updateView redraws cached results, or
 * starts a first load if there are none. loadPage sends the entity's cursor and limit to the topic
 * request, whose callback fills the entity and the view.
 */
package com.qualeno.topic.sub.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.topic.sub.model.TopicListEntity;
import com.qualeno.topic.sub.request.TopicListRequest;
import com.qualeno.topic.sub.view.TopicListView;

public class TopicListPresenter extends WeakHolder<TopicListView> {
    private TopicListEntity entity = new TopicListEntity();

    public void updateView() {
        // A null or empty result list counts as nothing loaded and triggers a fresh load.
        if (entity.getResults() == null || entity.getResults().size() == 0) {
            loadPage(true);
        } else {
            getReference().setData(entity.getResults(), true);
            getReference().isListFinish(entity.isTouchEnd());
        }
    }

    public void loadPage(boolean canUseCache) {
        Bundle mParams = new Bundle();
        if (canUseCache) {
            // Passing true clears the entity first, so the cursor and limit below are read from
            // the cleared state rather than from the previous page.
            entity.clear();
        }
        mParams.putString("cursor", entity.getNextCursor());
        mParams.putString("limit", String.valueOf(entity.getLimit()));
        new TopicListRequest(new ListResponseCallback<>(entity, (ListDataView) getReference()), mParams).start();
    }
}
