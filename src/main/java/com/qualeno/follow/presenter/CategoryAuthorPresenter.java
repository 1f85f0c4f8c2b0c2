/*
 * Keeps one author list for a FollowListView and either shows the items it already holds or
 * requests authors through AuthorListRequest. The paging cursor and limit come from that same
 * list.
 */
package com.qualeno.follow.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.follow.view.FollowListView;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.global.request.social.AuthorListRequest;
import com.qualeno.global.model.follow.AuthorListEntity;

public class CategoryAuthorPresenter extends WeakHolder<FollowListView> {
    AuthorListEntity authorList;

    public CategoryAuthorPresenter() {
        authorList = new AuthorListEntity();
    }

    public void loadCachedOrRefresh() {
        // This checks items rather than results, and an empty list counts as not loaded, so it
        // triggers a fresh request.
        if (authorList.items == null || authorList.items.size() == 0) {
            requestCategoryAuthors(true);
        } else {
            // Only the data is pushed here; this path never sets the end-of-list state.
            getReference().setData(authorList.items, true);
        }
    }

    public void requestCategoryAuthors(boolean init) {
        Bundle bundle = new Bundle();
        if (init) {
            authorList.clear();
        }
        // categoryId is always sent as the string 0, and limit is put in as an int rather than a
        // string.
        bundle.putString("categoryId", 0 + "");
        bundle.putString("cursor", authorList.getNextCursor());
        bundle.putInt("limit", authorList.getLimit());
        // The cast requires the held view to also be a ListDataView; otherwise it throws
        // ClassCastException.
        AuthorListRequest request = new AuthorListRequest(new ListResponseCallback<>(authorList, (ListDataView) getReference()), bundle);
        request.execute();
    }
}
