package com.qualeno.global.api;

import android.os.Bundle;

import com.qualeno.global.request.social.ThemeFollowRequest;

import io.reactivex.Observable;

/**
 * Follows or unfollows a theme: the current state decides which way it toggles.
 */
public class ThemeFollowRepository {

    public static Observable<String> toggleFollow(String themeId, boolean isFollowed) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", Integer.parseInt(themeId));
        bundle.putBoolean("isFollow", isFollowed);
        return new ThemeFollowRequest(bundle).toObservable();
    }
}
