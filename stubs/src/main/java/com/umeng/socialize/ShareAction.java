package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng share's share builder. With no platform app installed, {@link #share()}
 * reports an error to the callback, as the SDK does for a missing app; a share to an installed
 * one is kept in {@link #sent()} ("PLATFORM url-or-text") and reported done.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private Object media;
    private UMShareListener callback;
    private static final List<String> sent = new ArrayList<>();

    public static synchronized List<String> sent() {
        return new ArrayList<>(sent);
    }

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        if (UMShareAPI.get(activity).isInstall(activity, platform)) {
            synchronized (ShareAction.class) {
                sent.add(platform + " " + (media instanceof UMWeb ? ((UMWeb) media).toUrl() : text));
            }
            callback.onResult(platform);
        } else {
            callback.onError(platform, new IllegalStateException(platform + " is not installed"));
        }
    }
}
