/*
 * Holds one paged search result list for a theme view. It either shows the results already loaded
 * or requests the next page through LiveSearchRequest. listEntity keeps the results and cursor,
 * and the response callback fills it; clearList resets it and shows an empty view.
 */
package com.qualeno.live.subview.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.live.subview.callback.LiveThemeView;
import com.qualeno.live.subview.model.NewsLiveListEntity;
import com.qualeno.live.subview.requests.LiveSearchRequest;

import java.util.ArrayList;

public class LiveNewsPresenter extends WeakHolder<LiveThemeView> {

    NewsLiveListEntity listEntity = new NewsLiveListEntity();

    public void showListOrLoad(Bundle bundle) {
        // Results already loaded are shown with their end-of-list state. Otherwise the next page
        // loads without clearing.
        if (listEntity.getResults() != null) {
            getView().setData(listEntity.getResults(), true);
            getView().isListFinish(listEntity.isTouchEnd());
        } else {
            loadPage(false, bundle);
        }
    }


    public void loadPage(boolean isForce, Bundle bundle) {
        if (isForce) {
            listEntity.clear();
        }
        Bundle params = new Bundle();
        // The caller's parameters are copied first, so the cursor and limit added next override
        // any the caller passed. The limit is sent as a string.
        params.putAll(bundle);
        params.putString("cursor", listEntity.getNextCursor());
        params.putString("limit", String.valueOf(listEntity.getLimit()));
        new LiveSearchRequest(new ListResponseCallback(listEntity, getView()), params).start();
    }

    public void clearList() {
        listEntity.clear();
        listEntity.items = null;
        if (getView() != null) {
            getView().setData(new ArrayList<>(), true);
            getView().isListFinish(false);
        }
    }
}
