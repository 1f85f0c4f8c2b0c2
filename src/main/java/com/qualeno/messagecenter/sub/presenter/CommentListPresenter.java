/*
 * Pages a comment list into one CommentListEntity for a weakly held view. showData shows results
 * already loaded, or starts the first load without a reset. loadList clears the entity on reset,
 * sends only the cursor, and leaves the response to ListResponseCallback.
 */
package com.qualeno.messagecenter.sub.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.messagecenter.sub.api.CommentListRequest;
import com.qualeno.messagecenter.sub.model.comment.CommentListEntity;
import com.qualeno.messagecenter.sub.list.CommentListView;
import com.qualeno.global.api.ListResponseCallback;

public class CommentListPresenter extends WeakHolder<CommentListView> {

    

    private CommentListEntity listEntity = new CommentListEntity();

    public void showData() {
        if (listEntity.getResults() != null) {
            getReference().setData(listEntity.getResults(), true);
            getReference().isListFinish(listEntity.isTouchEnd());
        } else {
            loadList(false);
        }
    }

    public void loadList(final boolean reset) {
        Bundle bundle = new Bundle();
        if(reset){
            listEntity.clear();
        }
        // The cursor is the only key sent; no limit or other arguments are added.
        bundle.putString("cursor", listEntity.getNextCursor());
        CommentListRequest apiRequest = new CommentListRequest(new ListResponseCallback<>(listEntity, getReference()), bundle);
        apiRequest.start();
    }
}
