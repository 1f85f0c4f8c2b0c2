/*
 * Toggles a favorite on an item, and isStar is the current state, so true sends undo and false
 * sends do.
 */
package com.qualeno.global.request.social;

import android.os.Bundle;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class ArticleStarRequest extends ParamRequest<String> {
    private boolean isStar;
    private String type;
    private String nid;

    public ArticleStarRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback, bundle);
        isStar = bundle.getBoolean("isStar");
        // type defaults to articles, so nid 7 with isStar false gives
        // apiv1/udata/favorite/articles/7/do.
        type = bundle.getString("type", "articles");
        nid = bundle.getString("nid");
    }

    @Override
    public String getUrl() {
        return StringFormatUtils.format("%sudata/favorite/%s/%s/%s", new Object[]{"apiv1/", type, nid, isStar ? "undo" : "do"});
    }

    @Override
    public int getMethod() {
        return 1;
    }

}
