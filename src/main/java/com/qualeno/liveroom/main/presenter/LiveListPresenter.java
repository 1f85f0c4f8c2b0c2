/*
 * Loads pages of a video group's list into one LiveListEntity that persists across calls, and
 * feeds results to the attached view through a ListResponseCallback. A refresh empties that entity
 * first, so paging restarts. A load-more keeps it and requests from its next cursor.
 */
package com.qualeno.liveroom.main.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.liveroom.main.api.LiveVideoGroupRequest;
import com.qualeno.liveroom.sub.model.LiveListEntity;
import com.qualeno.liveroom.sub.view2.LiveTabView;

public class LiveListPresenter extends WeakHolder<LiveTabView> {

    private LiveListEntity listEntity;
    private String nid = "";

    public LiveListPresenter(Bundle args) {
        if (args != null) {
            nid = args.getString("nid");
        }
    }

    public void loadData(boolean refresh) {
        if (listEntity == null) {
            listEntity = new LiveListEntity();
        }
        if (refresh) {
            // Clearing before the bundle is built makes the cursor and limit come from the emptied
            // entity.
            listEntity.clear();
        }

        Bundle bundle = new Bundle();
        bundle.putString("cursor", listEntity.getNextCursor());
        bundle.putString("limit", String.valueOf(listEntity.getLimit()));
        if (!TextUtils.isEmpty(nid)) {
            bundle.putString("nid", nid);
        }

        // The held LiveTabView is cast to ListDataView, so the view attached here must implement
        // that interface.
        ListResponseCallback responseCallback = new ListResponseCallback<>(listEntity, (ListDataView) getReference());
        new LiveVideoGroupRequest(responseCallback, bundle).start();
    }
}
