package com.sharesdk.onekeyshare;

import android.content.Context;

/**
 * Stand-in for ShareSDK's one-key share. It collects what to share; with no platform app
 * installed there is no platform to offer, so showing it shares nothing.
 */
public class OnekeyShare {
    private int notificationIcon;
    private String notificationTitle;
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private ShareContentCustomizeCallback customizeCallback;

    public void setNotification(int icon, String title) {
        notificationIcon = icon;
        notificationTitle = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
    }
}
