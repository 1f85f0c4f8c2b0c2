/*
 * Keeps one author list across loads and fills a FollowListView from it. The list is shown from
 * what is already held, or else it is requested through AuthorListRequest.
 */
package com.qualeno.follow.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.follow.api.AuthorListRequest;
import com.qualeno.follow.view.FollowListView;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.global.model.follow.AuthorListEntity;

public class AuthorListPresenter extends WeakHolder<FollowListView> {
    /**
     * Shared by the cached display and by every request. The response callback is given this same
     * object.
     */
    AuthorListEntity authorList;

    public AuthorListPresenter() {
        authorList = new AuthorListEntity();
    }

    public void loadCachedOrRefresh() {
        // Non-null results are shown as they are, with no request. getReference() must not be null
        // on this path.
        if (authorList.getResults() != null) {
            getReference().setData(authorList.getResults(), true);
            getReference().isListFinish(authorList.isTouchEnd());
        } else {
            requestAuthors(true);
        }
    }

    public void requestAuthors(boolean init) {
        Bundle bundle = new Bundle();
        // An initial load clears the list before the cursor and limit are read, so the request
        // uses the values the cleared list reports.
        if (init) {
            authorList.clear();
        }
        bundle.putString("cursor", authorList.getNextCursor());
        bundle.putString("limit", authorList.getLimit() + "");
        // The cast requires the held view to also be a ListDataView; otherwise it throws
        // ClassCastException.
        AuthorListRequest authorListRequest = new AuthorListRequest(new ListResponseCallback<>(authorList, (ListDataView) getReference()), bundle);
        authorListRequest.execute();
    }
}
