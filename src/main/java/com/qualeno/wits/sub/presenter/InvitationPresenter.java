/*
 * Runs the name search for the invitation screen and keeps all results gathered so far in one list
 * entity, which the view's adapter is pointed at after each change. A sequence number marks the
 * current search, so answers to searches since replaced are dropped.
 */
package com.qualeno.wits.sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.wits.sub.api.SearchUserRequest;
import com.qualeno.wits.sub.model.user.SearchUserEntity;
import com.qualeno.wits.sub.model.user.SearchUserListEntity;
import com.qualeno.wits.sub.view.InvitationView;

/**
 * Users to invite to a discussion, found by name (the user search, page by page): a new search
 * starts from the first page, a later one adds the next page. An empty name empties the list.
 */
public class InvitationPresenter extends BasePresenter<InvitationView> {

    private final String discussionId;
    private final SearchUserListEntity users = new SearchUserListEntity();
    private int searchSeq;

    public InvitationPresenter(Bundle extras) {
        // Missing extras or a missing id leave discussionId null.
        discussionId = extras == null ? null : extras.getString("discussionId");
    }

    public String getDiscussionId() {
        return discussionId;
    }

    @SuppressWarnings("unchecked")
    public void search(String key, boolean refresh) {
        // refresh starts over: the list is emptied and the sequence is bumped, so an answer still
        // on its way for the earlier search is ignored.
        if (refresh) {
            users.clear();
            searchSeq++;
        }
        // key must not be null, as it is trimmed. A blank key also bumps the sequence, so a late
        // answer cannot refill the list it has just emptied.
        if (TextUtils.isEmpty(key.trim())) {
            users.clear();
            searchSeq++;
            show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("page", String.valueOf(users.getPage()));
        final int seq = searchSeq;
        new SearchUserRequest(new RequestCallback<BaseListEntity<SearchUserEntity>>() {
            @Override
            public void onSuccess(BaseListEntity<SearchUserEntity> data, boolean isCache) {
                // Example: a search sent at seq 3, then a refresh moves seq to 4; the late answer
                // carries 3 and is dropped. A call without refresh keeps the seq, so its page is
                // added to the list.
                if (seq != searchSeq) {
                    return;
                }
                users.addList(data == null ? null : data.getResults());
                show();
            }
        }, bundle).start();
    }

    @SuppressWarnings("unchecked")
    private void show() {
        // With no view attached the results stay in users and appear on the next call that reaches
        // show.
        if (getView() != null) {
            getView().getAdapter().setData(users.getResults());
            getView().refreshContent();
        }
    }
}
