/*
 * Toggles a favorite on a live item without a callback, and isStar is the current state, so true
 * sends undo and false sends do; nid 3 with isStar false gives apiv1/udata/favorite/lives/3/do.
 */
package com.qualeno.global.request.social;

import android.os.Bundle;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;

public class LiveStarRequest extends ParamRequest<String> {
    private boolean isStar;
    private String nid;

    public LiveStarRequest(Bundle bundle) {
        super(bundle);
        isStar = bundle.getBoolean("isStar");
        nid = bundle.getString("nid");
    }

    @Override
    public String getUrl() {
        return StringFormatUtils.format("%sudata/favorite/lives/%s/%s", new Object[]{"apiv1/", nid, isStar ? "undo" : "do"});
    }

    @Override
    public int getMethod() {
        return 1;
    }

}
