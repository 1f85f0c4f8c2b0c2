/*
 * Base presenter for a news detail page that tracks whether the user follows the article's author
 * and reports that state to the view. setUserId supplies the author id. checkFollowState then asks
 * the server for the current state. toggleFollow sends a follow request, and its success callback
 * flips the cached flag. Both calls record the caller's tag so the view's showResult gets it back.
 * Several callback methods are left empty for subclasses to override, and followTheme handles
 * theme follows through an Rx request observed on the main thread.
 */
package com.qualeno.newsdetail.Sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.request.social.FollowRequest;
import com.qualeno.global.request.social.FollowStateRequest;
import com.qualeno.global.request.social.ThemeFollowRequest;
import com.qualeno.newsdetail.Sub.view.NewsDetailBaseView;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractFollowPresenter<T extends NewsDetailBaseView> extends WeakHolder<T> implements NewsDetailCallback {

    /**
     * Set only through setUserId; while it is empty, checkFollowState returns without telling the
     * view anything.
     */
    private String authorId;
    /**
     * Cached follow state: false after a logged-out check, overwritten by each follow-state
     * response and inverted after each successful FollowRequest.
     */
    private boolean following;
    /**
     * Becomes true when a follow-state response arrives, even if its JSON then fails to parse, and
     * is never reset.
     */
    private boolean followLoaded; //关注状态是否已加载完毕
    protected Bundle arguments;
    protected String articleId;
    /**
     * Holds the tag from the latest checkFollowState or toggleFollow call. followCallback reads it
     * only when the request returns, so a newer call made before then changes which tag the view
     * receives.
     */
    private String followTag;

    @Override
    public String getArticleId() {
        return articleId;
    }

    @Override
    public void checkFollowState(String tag) {
        // Stored before the checks so that a later follow response still carries this tag.
        followTag = tag;

        if (TextUtils.isEmpty(authorId)){
            return;
        }

        // Logged-out users skip the request and see not-following at once, and followLoaded is not
        // set.
        if (!AccountManager.getInstance().isLogin()) {
            following = false;
            getReference().showResult(following, tag);
            return;
        }

        Bundle data = new Bundle();
        data.putString("userId", authorId);

        new FollowStateRequest(new RequestCallback<String>() {
            @Override
            public void onResponse(String di, boolean nonEmpty) {
                try {
                    followLoaded = true;
                    JSONObject object = new JSONObject(di);
                    // The response is a JSON object keyed by user id, and optBoolean yields false
                    // for a missing key: with {"42": true} and author id 7 the view shows
                    // not-following.
                    following = object.optBoolean(authorId);
                    getReference().showResult(following, tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors leave following and followLoaded unchanged, and the view gets no result.
            @Override
            public void onErrorResponse(int errCode, String errMsg) {

            }

        }, data).start();
    }

    /**
     * Shared by every loadFollowState call. On success it inverts the local flag rather than
     * re-reading it, so the flag relies on each successful request having switched the state once.
     */
    private RequestCallback<String> followCallback = new RequestCallback<String>() {

        @Override
        public void onResponse(String s, boolean nonEmpty) {
            following = !following;
            getReference().showLoginState(following);
            getReference().showResult(following, followTag);
        }

        // A failed request leaves following untouched, so the view keeps its previous state.
        @Override
        public void onErrorResponse(int errCode, String errMsg) {

        }
    };

    @Override
    public void toggleFollow(String tag) {

        followTag = tag;

        // When checkLogin returns false, no request is sent and only refreshComments is called on
        // the view.
        if (!AccountManager.getInstance().checkLogin()) {
            getReference().refreshComments();
            return;
        }

        //关注状态未加载且作者ID为空时不处理
        if (!followLoaded && TextUtils.isEmpty(authorId)) {
            return;
        }

        // Reached when the state has loaded or an author id exists. A request can therefore go out
        // before the first follow-state answer, with following still false.
        loadFollowState();
    }

    /**
     * Sends the current flag as isFollow together with the author id; the outcome arrives in
     * followCallback, which inverts following.
     */
    public void loadFollowState() {
        Bundle data = new Bundle();
        data.putString("userId", getUserId());
        data.putBoolean("isFollow", following);

        new FollowRequest(followCallback, data).start();
    }

    public void setUserId(String autId) {
        authorId = autId;
    }

    protected String getUserId() {
        return authorId;
    }

    /**
     * Returns an empty string both when no arguments bundle is set and when it has no url entry.
     */
    public String getUrl() {
        return arguments == null ? "" : arguments.getString("url","");
    }

    @Override
    public void showDetailJson(JSONObject obj) {
        getReference().showDetailJson(obj);
    }

    @Override
    public void onTitleUpdated(String title) {

    }

    @Override
    public void onTabChanged(String tab) {

    }

    @Override
    public void loadStarState() {

    }

    @Override
    public void toggleStar() {

    }

    @Override
    public void onLikeClick(int like, int type, String articleId) {

    }

    @Override
    public void onCommentVote(int up, String articleId, String commentId) {

    }

    @Override
    public void sendAttachmentByEmail(String email, String url, String type) {

    }

    /**
     * The article's star, toggled from the bottom bar.
     */
    public void starArticle() {
        toggleStar();
    }

    /**
     * Once the article is shown, its star state is loaded.
     */
    public void onDataLoaded() {
        loadStarState();
    }

    /**
     * Follows (follow 1) or unfollows (-1) the article's theme after a login check; the view shows
     * the new state.
     */
    public void followTheme(int follow, String themeId, String callbackId) {
        // Same login gate as toggleFollow: a failed check refreshes comments and sends nothing.
        if (!AccountManager.getInstance().checkLogin()) {
            getReference().refreshComments();
            return;
        }
        if (TextUtils.isEmpty(themeId)) {
            return;
        }
        Bundle data = new Bundle();
        // The theme id must be a decimal integer string; it is sent as an int.
        data.putInt("id", Integer.parseInt(themeId));
        // isFollow is the reverse of the requested direction, and the view gets follow > 0. So
        // follow 1 sends false and shows followed, follow -1 sends true and shows not followed,
        // and 0 sends false and shows not followed.
        data.putBoolean("isFollow", follow < 0);
        new ThemeFollowRequest(data).observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> getReference().showLikeResult(follow > 0, callbackId), Throwable::printStackTrace);
    }
}
