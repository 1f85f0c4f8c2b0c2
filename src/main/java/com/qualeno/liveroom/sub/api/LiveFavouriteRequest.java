/*
 * Posts a favourite or unfavourite action for one newsroom, with the newsroom id and the direction
 * taken from the bundle. For example, nid "abc" with fav true goes to ".../newsrooms/abc/do"; with
 * fav false it goes to ".../abc/undo". The reply is parsed as a plain Object.
 */
package com.qualeno.liveroom.sub.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class LiveFavouriteRequest extends ParamRequest<Object> {
    private String nid;
    private boolean fav;

    public LiveFavouriteRequest(RequestCallback<Object> callback, Bundle bundle) {
        super(callback,bundle);
        nid = bundle.getString("nid");
        fav = bundle.getBoolean("fav");
    }

    @Override
    public String getUrl() {
        if (fav) {
            return String.format("apiv1/udata/favorite/newsrooms/%s/do", nid);
        }
        return String.format("apiv1/udata/favorite/newsrooms/%s/undo", nid);
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(Object.class);
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }
}
