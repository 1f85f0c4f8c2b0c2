package com.qualeno.global.api;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * The number of unread articles in the user's later-read list, answered as {"count": n}.
 */
public class UnreadArticleCountRequest extends ParamRequest<String> {

    public UnreadArticleCountRequest(RequestCallback<String> callback) {
        super(callback);
        setShouldCache(false);
    }

    @Override
    public String getUrl() {
        return "apiv1/udata/article/readlater/unread_count";
    }
}
