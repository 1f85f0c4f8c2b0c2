/*
 * Pages news results for the bundle arguments through LinkNewsSearchRequest. newsList accumulates
 * the pages and supplies the cursor and limit for each request. ListResponseCallback receives both
 * newsList and the view, and it fills the list and updates the view.
 */
package com.qualeno.quotes.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.quotes.fund.LinkNewsSearchRequest;
import com.qualeno.quotes.listener.LinkNewsView;
import com.qualeno.quotes.model.LinkNewsListEntity;

public class LinkNewsPresenter extends WeakHolder<LinkNewsView> {
    private Bundle args;
    private LinkNewsListEntity newsList;

    public LinkNewsPresenter(Bundle bundle) {
        args = bundle;
        newsList = new LinkNewsListEntity();
    }

    public void showNews() {
        // Non-null results mean a page was already loaded; it is replayed with fromCache true
        // instead of refetching.
        if (newsList.getResults() != null) {
            getReference().setData(newsList.getResults(), true);
            getReference().isListFinish(newsList.isTouchEnd());
        } else {
            fetchNews(false);
        }
    }

    public void fetchNews(boolean force) {
        Bundle params = new Bundle();
        if (args != null) {
            // The caller's arguments are copied into a new Bundle, so adding cursor and limit
            // leaves args unchanged.
            params.putAll(args);
        }
        if (force) {
            // A forced fetch clears newsList before the cursor and limit are read from it.
            newsList.clear();
        }
        params.putString("cursor", newsList.getNextCursor());
        params.putInt("limit", newsList.getLimit());
        // The view is cast to ListDataView for ListResponseCallback.
        LinkNewsSearchRequest request = new LinkNewsSearchRequest(new ListResponseCallback<LinkNewsListEntity>(newsList, (ListDataView) getReference()), params);
        request.start();
    }
}
