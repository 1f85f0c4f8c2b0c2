/*
 * Pages through the physical-product channel list, keeping every loaded page in one list entity
 * that also supplies the page size and next cursor for each request. Results and failures flow
 * through a ListResponseCallback, which fills the entity and updates the weakly held view.
 * refreshIfEmpty shows already loaded results instead of fetching again.
 */
package com.qualeno.premium.sub.channel2;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.error.ErrorCode;
import com.qualeno.premium.sub.anchor.LifeRealListView;
import com.qualeno.premium.sub.api.PhysicalChannelsRequest;
import com.qualeno.premium.sub.model.LifeRealListEntity;

public class LifeRealListPresenter extends WeakHolder<LifeRealListView> {

    private LifeRealListEntity lifeRealList = new LifeRealListEntity();

    public void fetchLifeRealList(boolean isRefresh) {
        if (isRefresh) {
            // Cleared before limit and cursor are read, so a refresh sends the cursor of the
            // emptied list rather than that of the last page.
            lifeRealList.clear();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("limit", lifeRealList.getLimit());
        bundle.putString("cursor", lifeRealList.getNextCursor());

        PhysicalChannelsRequest r = new PhysicalChannelsRequest(new ListResponseCallback<LifeRealListEntity>(lifeRealList, (ListDataView) getReference()) {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Every failure is reported with ErrorCode.DEFAULT; the server's code is
                // discarded, and only the message is kept.
                super.onFailure(ErrorCode.DEFAULT, errorMessage);
            }
        }, bundle);
        r.start();
    }

    public void refreshIfEmpty() {
        if (lifeRealList.getResults() == null || lifeRealList.getResults().isEmpty()) {
            fetchLifeRealList(true);
        } else {
            // Needs an attached view; cached results are shown with false as the second argument.
            getReference().setData(lifeRealList.getResults(), false);
        }
    }
}
