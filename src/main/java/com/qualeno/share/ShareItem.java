package com.qualeno.share;

import android.os.Bundle;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One cell of a share board: a title and icon, and either a platform to share to or an action of
 * its own (copy link, open in browser, save).
 */
public class ShareItem {
    public String title;
    /** The title under the name older item lists read. */
    public String titleRes;
    public int iconRes;
    public SHARE_MEDIA media;
    /** The same platform as media, under the name the share dialogs read. */
    public SHARE_MEDIA shareMedia;
    /** The platform again, as the image share dialog (global.dialog.ShareDialog) reads it. */
    public SHARE_MEDIA platform;
    private View.OnClickListener clickListener;
    private Bundle extras;

    public ShareItem(String title, int iconRes, SHARE_MEDIA media) {
        this.title = title;
        this.titleRes = title;
        this.iconRes = iconRes;
        this.media = media;
        this.shareMedia = media;
        this.platform = media;
    }

    public ShareItem(String title, int iconRes, View.OnClickListener clickListener) {
        this.title = title;
        this.titleRes = title;
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }

    public View.OnClickListener getListener() {
        return clickListener;
    }

    public SHARE_MEDIA getShareMedia() {
        return media;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public View.OnClickListener getAction() {
        return clickListener;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        setClickListener(clickListener);
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
