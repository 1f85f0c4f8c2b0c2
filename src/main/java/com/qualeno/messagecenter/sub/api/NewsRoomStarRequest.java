package com.qualeno.messagecenter.sub.api;

import android.os.Bundle;

import com.qualeno.messagecenter.sub.like.NewsRoomFavoriteRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * Takes an event (news room, "nid") out of the user's favourites, under the name the favourites
 * presenter uses (NewsRoomFavoriteRequest without "fav").
 */
public class NewsRoomStarRequest extends NewsRoomFavoriteRequest {

    public NewsRoomStarRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback, bundle);
    }
}
