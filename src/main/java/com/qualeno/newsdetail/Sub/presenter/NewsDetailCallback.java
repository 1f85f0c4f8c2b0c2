package com.qualeno.newsdetail.Sub.presenter;

import org.json.JSONObject;

/**
 * Contract between the detail page and its presenter covering follow, star, like, comment vote,
 * tab and web-bridge events.
 */
public interface NewsDetailCallback {

    String getArticleId();

    void onTabChanged(String name);

    void loadDetail();

    void loadTab(String name);

    /**
     * The tag passed here comes back unchanged with showResult, so the view can tell which control
     * the result belongs to.
     */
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

}
