package com.qualeno.global.preferences;

import android.os.Bundle;

import com.qualeno.global.api.CommentLikeRequest;
import com.qualeno.global.request.social.FollowRequest;
import com.qualeno.global.request.social.ThemeFollowRequest;

import io.reactivex.Observable;

/**
 * Following themes and authors and liking comments. Each call takes the current state and
 * switches it (followed becomes unfollowed, and back); the Observable gives the server's answer.
 */
public class FollowApi {

    public static Observable<String> toggleFollow(Object themeId, boolean isFollowed) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", Integer.parseInt(String.valueOf(themeId)));
        bundle.putBoolean("isFollow", isFollowed);
        return new ThemeFollowRequest(bundle).toObservable();
    }

    public static Observable<String> followTheme(Object themeId, boolean isFollowed) {
        return toggleFollow(themeId, isFollowed);
    }

    public static Observable<String> follow(Object themeId, boolean isFollowed) {
        return toggleFollow(themeId, isFollowed);
    }

    public static Observable<String> changeFollow(Object themeId, boolean isFollowed) {
        return toggleFollow(themeId, isFollowed);
    }

    public static Observable<String> updateFollow(Object themeId, boolean isFollowed) {
        return toggleFollow(themeId, isFollowed);
    }

    public static Observable<String> followAuthor(String userId, boolean isFollowed) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putBoolean("isFollow", isFollowed);
        return new FollowRequest(null, bundle).toObservable();
    }

    /**
     * Likes the comment, or takes the like back when isLiked.
     */
    public static Observable<String> voteComment(String commentId, boolean isLiked) {
        Bundle bundle = new Bundle();
        bundle.putString("id", commentId);
        bundle.putBoolean("isLike", isLiked);
        return new CommentLikeRequest(null, bundle).toObservable();
    }
}
