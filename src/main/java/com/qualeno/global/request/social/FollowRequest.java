/*
 * Follows or unfollows an author, and isFollow is the current state, so true sends undo and false
 * sends do; userId 5 with isFollow true gives apiv1/udata/follow/author/5/undo.
 */
package com.qualeno.global.request.social;

import android.os.Bundle;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class FollowRequest extends ParamRequest<String> {
    private String userId;
    private boolean isFollow;

    public FollowRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback, bundle);
        userId = bundle.getString("userId");
        isFollow = bundle.getBoolean("isFollow");
    }

    @Override
    public String getUrl() {
        return StringFormatUtils.format("%sudata/follow/author/%s/%s", new Object[]{"apiv1/", userId, isFollow ? "undo" : "do"});
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
