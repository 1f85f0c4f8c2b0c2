package com.qualeno.follow.api;

import android.os.Bundle;

import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.global.model.follow.AuthorListEntity;

/**
 * The page of authors I follow (AuthorListRequest's query: cursor and limit), as the "all"
 * category of the add-subscription screen asks for it.
 */
public class FollowedAuthorListRequest extends AuthorListRequest {

    public FollowedAuthorListRequest(ListResponseCallback<AuthorListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    /** Whether the answer may come from and go to the cache. */
    public FollowedAuthorListRequest setCache(boolean cache) {
        setCacheEnabled(cache);
        return this;
    }
}
