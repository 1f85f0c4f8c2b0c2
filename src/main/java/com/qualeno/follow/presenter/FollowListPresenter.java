/*
 * Loads the follow list into a ListDataView of FollowEntity. It reuses the held FollowListEntity
 * when that already has results, and otherwise requests through FollowListRequest. Calling
 * requestFollows with false fetches the next page from the list's cursor.
 */
package com.qualeno.follow.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.follow.api.FollowListRequest;
import com.qualeno.follow.model.FollowEntity;
import com.qualeno.follow.model.FollowListEntity;
import com.qualeno.global.api.ListResponseCallback;

public class FollowListPresenter extends WeakHolder<ListDataView<FollowEntity>> {
    private FollowListEntity followList;

    public FollowListPresenter() {
        followList = new FollowListEntity();
    }

    public void loadCachedOrRefresh() {
        try {
            // A null view sends control down the request branch even when results are cached.
            if (followList.getResults() != null && getReference() != null) {
                getReference().setData(followList.getResults(), true);
                getReference().isListFinish(followList.isTouchEnd());
            } else {
                requestFollows(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void requestFollows(boolean init) {
        Bundle bundle = new Bundle();
        if (init) {
            // Clearing before the cursor is read makes an initial call start from whatever state
            // clear leaves.
            followList.clear();
        }
        bundle.putString("cursor", followList.getNextCursor());
        bundle.putString("limit", followList.getLimit() + "");
        FollowListRequest followListRequest = new FollowListRequest(new ListResponseCallback<>(followList, (ListDataView) getReference()), bundle);
        followListRequest.execute();
    }
}
