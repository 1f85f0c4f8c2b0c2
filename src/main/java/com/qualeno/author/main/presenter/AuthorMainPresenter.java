/*
 * Loads one author's profile for an AuthorMainView held through WeakHolder. loadAuthor sends
 * UserInfoRequest with the user id given at construction. On success the result is kept in author
 * and shown; on failure the code and message go to showError.
 */
package com.qualeno.author.main.presenter;

import android.os.Bundle;

import com.qualeno.author.main.model.AuthorEntity;
import com.qualeno.author.main.request.UserInfoRequest;
import com.qualeno.author.main.view.AuthorMainView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.rpc.RequestCallback;

public class AuthorMainPresenter extends WeakHolder<AuthorMainView> {

    private AuthorEntity author;
    private String userId;

    public AuthorMainPresenter(String userId) {
        this.userId = userId;
    }

    public void loadAuthor() {
        Bundle params = new Bundle();
        params.putString("userId", userId);
        new UserInfoRequest(new RequestCallback<AuthorEntity>() {
            @Override
            public void onSuccess(AuthorEntity authorEntity, boolean isCache) {
                // The last successful result stays in the presenter, and a later load replaces it.
                AuthorMainPresenter.this.author = authorEntity;
                getReference().showAuthor(AuthorMainPresenter.this.author);
            }

            @Override
            public void onFailure(int code, String msg) {
                getReference().showError(code, msg);
            }
        }, params).start();
    }
}
