/*
 * Pages the comment feed into one CommentListEntity for a weakly held view. showData reuses
 * results already loaded, or loads with a reset. A reset clears the list and calls
 * MsgCountRequest.Companion.refresh. Each request sends limit and cursor as strings, plus downId
 * of the last item once more than one result is held.
 */
package com.qualeno.messagecenter.sub.presenter;

import android.os.Bundle;

import com.qualeno.messagecenter.sub.api.CommentFeedRequest;
import com.qualeno.messagecenter.sub.list.CommentPagedView;
import com.qualeno.messagecenter.sub.model.comment.CommentListEntity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.global.message.MsgCountRequest;

public class CommentFeedPresenter extends WeakHolder<CommentPagedView> {
    private CommentListEntity listEntity = new CommentListEntity();

    public void showData() {
        if (listEntity.getResults() != null) {
            getReference().setData(listEntity.getResults(), true);
            getReference().isListFinish(listEntity.isTouchEnd());
        } else {
            // The first load passes reset true, so it also triggers the count refresh.
            loadList(true);
        }
    }

    public void requestData(boolean reset) {
        loadList(reset);
    }

    public void loadList(final boolean reset) {
        Bundle bundle = new Bundle();
        if (reset) {
            listEntity.clear();
            MsgCountRequest.Companion.refresh();
        }
        // downId is sent only when there are at least two results. With 2 items it is the id of
        // the second; with 1 item it is not sent.
        if (listEntity.items != null && listEntity.getResults().size() > 1) {
            bundle.putString("downId", listEntity.items.get(listEntity.items.size() - 1).id + "");
        }
        // limit is sent as a string here, unlike the int limit used by the collection presenters.
        bundle.putString("limit", listEntity.getLimit() + "");
        bundle.putString("cursor", listEntity.getNextCursor());
        CommentFeedRequest apiRequest = new CommentFeedRequest(new ListResponseCallback<>(listEntity, getReference()), bundle);
        apiRequest.start();
    }
}
