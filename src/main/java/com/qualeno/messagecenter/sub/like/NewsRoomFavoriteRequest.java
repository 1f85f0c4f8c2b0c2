/*
 * Favorites or unfavorites one news room; nid and fav, read once from the Bundle, choose the path.
 */
package com.qualeno.messagecenter.sub.like;

import android.os.Bundle;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class NewsRoomFavoriteRequest extends ParamRequest<String> {
    private String nid;
    private boolean fav;

    public NewsRoomFavoriteRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback, bundle);
        nid = bundle.getString("nid");
        fav = bundle.getBoolean("fav");
    }

    @Override public int getMethod() {
        return 1;
    }


    @Override public String getPath() {
        // fav defaults to false, so a Bundle without it targets undo. For example, nid "42" with
        // fav true gives apiv1/udata/favorite/newsrooms/42/do.
        if(fav) {
            return String.format("apiv1/udata/favorite/newsrooms/%s/do",nid);
        }
        else {
            return String.format("apiv1/udata/favorite/newsrooms/%s/undo",nid);
        }
    }
}
