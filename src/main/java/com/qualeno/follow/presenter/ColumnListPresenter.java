/*
 * A presenter that requests the column channel list once per loadCategories call, then passes the
 * channels to the view or reports an error code.
 */
package com.qualeno.follow.presenter;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.follow.api.ColumnCategoryRequest;
import com.qualeno.follow.model.ColumnChannelEntity;
import com.qualeno.follow.view.ColumnListView;
import com.qualeno.rpc.RequestCallback;

import java.util.List;

public class ColumnListPresenter extends WeakHolder<ColumnListView> {

    public void loadCategories() {
        new ColumnCategoryRequest(new RequestCallback<List<ColumnChannelEntity>>() {
            @Override
            public void onSuccess(List<ColumnChannelEntity> data, boolean isCache) {
                // The view is held weakly and may be gone when the response arrives, so each
                // callback checks for it before use.
                if (getReference() != null) {
                    getReference().showCategories(data);
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (getReference() != null) {
                    // Only the code is passed on, and the error message is dropped.
                    getReference().onError(code);
                }
            }
        }).execute();
    }
}
