/*
 * Contract between a news detail presenter and its page: core methods load the article and its
 * tabs, handle follow, star, like and attachment actions, and take web results. The default
 * methods forward each bridge-named call to a core method, passing arguments in order, so an
 * implementer must write only the abstract core set.
 */
package com.qualeno.newsdetail.Sub.presenter;

import org.json.JSONObject;

public interface NewsDetailCallback {

    String getArticleId();

    void onTabChanged(String name);

    void loadDetail();

    void loadTab(String name);

    void checkFollowState(String tag);

    void toggleFollow(String tag);

    void loadStarState();

    void toggleStar();

    void showDetailJson(JSONObject obj);

    String getContent(String key);

    void onTitleUpdated(String title);

    void onLikeClick(int like, int type, String articleId);

    void onCommentVote(int up, String articleId, String commentId);

    void sendAttachmentByEmail(String email, String key, String type);

    void onViewReady();

    void onWebResult(String key, JSONObject data);

    /**
     * Comments of the article for the page's callback; presenters without comments leave it.
     */
    default void loadComments(String callbackId) {
    }

    // The names the JS bridge (NewsDetailJsBridge) calls these by.

    default void loadData() {
        loadDetail();
    }

    default String getArticleJson() {
        return getArticleId();
    }

    default void loadExtra(String type) {
        loadTab(type);
    }

    default String getExtraData(String type) {
        return getContent(type);
    }

    /**
     * The callback id becomes the follow tag, which AbstractFollowPresenter hands back to the view
     * with the result.
     */
    default void queryFollow(String callbackId) {
        checkFollowState(callbackId);
    }

    default void follow(String callbackId) {
        toggleFollow(callbackId);
    }

    /**
     * Arguments map by position: alter becomes like, like becomes type, and callbackId fills the
     * articleId parameter.
     */
    default void likeArticle(int alter, int like, String callbackId) {
        onLikeClick(alter, like, callbackId);
    }

    /**
     * Likewise, commentId fills articleId and callbackId fills commentId of onCommentVote.
     */
    default void likeComment(int alter, String commentId, String callbackId) {
        onCommentVote(alter, commentId, callbackId);
    }

    default void downloadAttachment(String name, String url, String callbackId) {
        sendAttachmentByEmail(name, url, callbackId);
    }

    default void showBaikeEntry(JSONObject params) {
        showDetailJson(params);
    }

    /**
     * Routes to loadComments, which is empty by default, so the call does nothing unless a
     * presenter overrides it.
     */
    default void notifyCallback(String callbackId) {
        loadComments(callbackId);
    }

    // The page's font, video and live-share requests: presenters without those controls leave them.
    default void changeFont() {
    }

    default void playVideo(String url, JSONObject params) {
    }

    default void shareNewsLive(String platform) {
    }
}
