/*
 * Static entry points for sharing and platform sign-in. Share-board calls normalise the entity's
 * link and pack it, with the listener, into a Bundle opened on the shareScheme route; direct calls
 * go through shareEntity, which applies ShareConfig overrides and a host rewrite before
 * ShareEntity.share. Sign-in and profile requests go to UMShareAPI, and successUrl and
 * shareContentId are process-wide static state.
 */
package com.qualeno.share;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.router.Router;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.share.helper.ShareProvider;

public class ShareHelper {

    public static final String shareScheme = "wscn://qualeno.com/share";

    /**
     * Empty keeps openRouter from doing anything.
     */
    public static String successUrl = "";
    public static final String listenerKey = "shareListener";


    /**
     * Eight platforms in a new array on each call, so a caller may change its copy.
     */
    public static SHARE_MEDIA[] getShareMedias() {

        return new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.EMAIL,
                SHARE_MEDIA.SMS,
                SHARE_MEDIA.EVERNOTE};

    }


    public static void share(Activity activity, ShareEntity model, CustomShareListener shareListener) {
        model.setTargetUrl(model.targetUrl);

        openShareRouter(model, true, activity, shareListener);
    }


    /**
     * Shares straight to one platform, without the share board.
     */
    public static void share(Activity activity, ShareEntity model, SHARE_MEDIA shareMedia, CustomShareListener shareListener) {
        model.setTargetUrl(model.targetUrl);
        shareEntity(activity, model, shareMedia, shareListener);
    }

    /**
     * Acts only for userId 0 and a configured successUrl. Routing failures are printed and
     * swallowed.
     */
    public static void openRouter(SHARE_MEDIA share_media, Context context, int userId) {
        try {
            if (userId == 0 && !TextUtils.isEmpty(successUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("", share_media.toString());
                Router.sharedRouter().open(successUrl, bundle, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showSharePanel(Activity activity, ShareEntity model, CustomShareListener shareListener) {
        share(activity, model, shareListener);
    }

    /**
     * isAddOperation is only forwarded as a Bundle flag; the other share-board calls pass true.
     */
    public static void share(Activity activity, ShareEntity model, boolean isAddOperation, CustomShareListener shareListener) {
        model.setTargetUrl(model.targetUrl);
        openShareRouter(model, isAddOperation, activity, shareListener);
    }

    private static void openShareRouter(ShareEntity shareEntity, boolean isAddOperation, Activity activity, CustomShareListener shareListener) {

        // The Bundle carries the entity whole under "shareEntity" plus its text fields separately;
        // imgRes is always the launcher icon, not the entity's imgRes.
        Bundle bundle = new Bundle();
        bundle.putString("title", shareEntity.shareTitle);
        bundle.putString("content", shareEntity.shareContent);
        bundle.putString("targetUrl", shareEntity.targetUrl);
        bundle.putString("imgUrl", shareEntity.imageUrl);
        bundle.putInt("imgRes", R.drawable.ic_launcher);
        bundle.putParcelable("shareEntity", shareEntity);
        bundle.putBoolean("isAddOperation", isAddOperation);
        // A null listener is left out of the Bundle; CustomShareListener must be Parcelable for
        // putParcelable to accept it.
        if (shareListener != null)
            bundle.putParcelable(listenerKey, shareListener);

        Router.sharedRouter().open(shareScheme, bundle, activity);

    }


    /**
     * Does nothing for a null entity, so the listener is not called. Non-empty
     * ShareConfig.defaultTitle and defaultContent overwrite the caller's entity in place, the
     * content going into both shareContent and sinaDesc.
     */
    public static void shareEntity(Activity activity, ShareEntity shareEntity, SHARE_MEDIA shareMedia, UMShareListener shareListener) {
        if (shareEntity != null) {
            if (!TextUtils.isEmpty(ShareConfig.defaultTitle)) {
                shareEntity.shareTitle = ShareConfig.defaultTitle;
            }
            if (!TextUtils.isEmpty(ShareConfig.defaultContent)) {
                shareEntity.shareContent = ShareConfig.defaultContent;
                shareEntity.sinaDesc = ShareConfig.defaultContent;
            }
            // An empty link stays empty, since setTargetUrl ignores it and share then uses
            // ShareConfig.defaultTargetUrl.
            shareEntity.setTargetUrl(resolveTargetUrl(shareEntity.targetUrl));

            shareEntity.share(activity, shareMedia, shareListener);
        }
    }

    /**
     * Shares straight to one platform, without the share sheet.
     */
    public static void shareTo(Activity activity, ShareEntity shareEntity, SHARE_MEDIA shareMedia, UMShareListener shareListener) {
        shareEntity(activity, shareEntity, shareMedia, shareListener);
    }

    public static String resolveTargetUrl(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) return targetUrl;
        String defaultDomain = ShareConfig.defaultDomain;
        if (TextUtils.isEmpty(defaultDomain)) return targetUrl;
        String host = Uri.parse(targetUrl.trim()).getHost();
        if (host != null && host.contains("news.example")) {
            return targetUrl.replaceFirst(host, defaultDomain);
        } else return targetUrl;
    }


    /**
     * Authorisation only; the result goes to authListener unchanged, and AuthListenerWrapper adds
     * the profile request after it.
     */
    public static void doOauthVerify2(Activity activity, SHARE_MEDIA platform, UMAuthListener authListener) {
        UMShareAPI.get(activity).doOauthVerify(activity, platform, authListener);
    }

    /** Signs in with the platform's account: its authorisation, answered to authListener. */
    public static void login(Activity activity, SHARE_MEDIA platform, UMAuthListener authListener) {
        doOauthVerify2(activity, platform, authListener);
    }

    /**
     * Requests the user's profile from the platform; AuthListenerWrapper calls this once
     * authorisation completes.
     */
    public static void fetchPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener authListener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, authListener);
    }

    /** The id of the content being shared (e.g. "discussion_" and its id). */
    public static String shareContentId = "";

    /**
     * One process-wide value; each call replaces the last.
     */
    public static void setShareContentId(String id) {
        shareContentId = id;
    }

    /**
     * Forwards the event name to the ShareProvider singleton.
     */
    public static void trackEvent(String event) {
        ShareProvider.getInstance().onEvent(event);
    }
}
