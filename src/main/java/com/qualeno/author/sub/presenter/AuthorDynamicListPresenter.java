/*
 * Drives the author activity list: loadData shows results already held in listEntity or else
 * starts a request, and requestData sends the next page's limit and cursor to
 * AuthorDynamicListRequest. ListResponseCallback receives both the list entity and the view, so
 * responses land in the same entity that loadData later reads.
 */
package com.qualeno.author.sub.presenter;

import android.os.Bundle;

import com.qualeno.author.sub.dynamic.AuthorDynamicListRequest;
import com.qualeno.author.sub.model.AuthorDynamicListEntity;
import com.qualeno.author.sub.view.AuthorDynamicView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;

public class AuthorDynamicListPresenter extends WeakHolder<AuthorDynamicView> {

    private Bundle arguments;
    private AuthorDynamicListEntity listEntity;

    public AuthorDynamicListPresenter(Bundle arguments) {
        this.arguments = arguments;
        listEntity = new AuthorDynamicListEntity();
    }

    public void loadData() {
        // Cached results are reused only when the list is non-null and non-empty; an empty list
        // triggers a request.
        if(listEntity.getResults()!=null&&listEntity.getResults().size()>0){
            getReference().setData(listEntity.getResults(),true);
            getReference().isListFinish(listEntity.isTouchEnd());
        }else {
            requestData(false);
        }

    }

    public void requestData(boolean isRefresh) {

        // Copies the arguments into a fresh Bundle so the paging keys added below never change the
        // stored arguments.
        Bundle arg = new Bundle();
        if (arguments != null) {
            arg.putAll(arguments);
        }
        // Clearing happens before limit and cursor are read, so a refresh requests with the values
        // the cleared entity reports.
        if (isRefresh) {
            listEntity.clear();
        }
        arg.putInt("limit", listEntity.getLimit());
        arg.putString("cursor", listEntity.getNextCursor());
        new AuthorDynamicListRequest(new ListResponseCallback<>(listEntity, getReference()), arg).start();
    }
}
