/*
 * Loads the followed columns into a ColumnListView2 page by page and keeps every page in one
 * ColumnListEntity. start shows the held list, or asks for the first page if nothing is held.
 * loadData either restarts from the first page or fetches the next one from the list's cursor.
 */
package com.qualeno.follow.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.follow.api.FollowColumnRequest;
import com.qualeno.follow.view.ColumnListView2;
import com.qualeno.follow.model.ColumnListEntity;
import com.qualeno.global.api.ListResponseCallback;

public class FollowColumnPresenter extends BasePresenter<ColumnListView2> {
    private ColumnListEntity columnList;

    public FollowColumnPresenter() {
        columnList = new ColumnListEntity();
    }

    public void loadCachedOrRefresh() {
        // Null results mean nothing has loaded yet. Otherwise the held list and its end state are
        // shown with no request.
        if (columnList.getResults() == null) {
            requestColumns(true);
        } else {
            getReference().setData(columnList.getResults(), true);
            getReference().isListFinish(columnList.isTouchEnd());
        }
    }

    public void requestColumns(boolean init) {
        if (init) {
            // Clearing happens before the bundle is built, so an initial request reads its cursor
            // and limit from the cleared list.
            columnList.clear();
        }
        Bundle bundle = new Bundle();
        bundle.putString("cursor", columnList.getNextCursor());
        bundle.putString("limit", String.valueOf(columnList.getLimit()));
        bundle.putBoolean("isFollow", true);
        // The cast requires the view to also be a ListDataView; otherwise it throws
        // ClassCastException.
        FollowColumnRequest followColumnRequest = new FollowColumnRequest(new ListResponseCallback<>(columnList, (ListDataView) getReference()), bundle);
        followColumnRequest.execute();
    }

    /** The screen's first load: the cached list, or the first page. */
    public void start() {
        loadCachedOrRefresh();
    }

    /** A refresh asks for the first page again; otherwise the next page. */
    public void loadData(boolean refresh) {
        requestColumns(refresh);
    }


}
