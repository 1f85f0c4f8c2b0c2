/*
 * Shows a toast for each stage of a UMeng share and, on success, passes the platform and context
 * to ShareHelper.openRouter with 0. Errors go to ShareErrorHelper with only the throwable's
 * message. Being Parcelable lets the listener travel inside an Intent or Bundle, with its context
 * rebuilt on the receiving side.
 */
package com.qualeno.share;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.share.util.ShareErrorHelper;
import com.qualeno.share.util.ShareTextUtils;

/**
 * writeToParcel writes nothing, as no Context travels in a Parcel: an instance read back from one
 * takes the app's context.
 */
public class CustomShareListener implements Parcelable, UMShareListener {

    /**
     * Used for every toast, string lookup and routing call; whatever context the constructor
     * receives is kept for the listener's lifetime.
     */
    private Context context;

    public CustomShareListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Toast.makeText(context, ShareTextUtils.getString(context, R.string.share_wait_sharing), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(context, ShareTextUtils.getString(context, R.string.share_share_success), Toast.LENGTH_SHORT).show();
        // Routing happens only after the success toast, and only on this callback, not on error or
        // cancel.
        ShareHelper.openRouter(share_media, context, 0);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ShareErrorHelper.showError(context, throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(context, ShareTextUtils.getString(context, R.string.share_share_cancel), Toast.LENGTH_SHORT).show();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * The Parcel is left unread, matching the empty writeToParcel.
     */
    protected CustomShareListener(Parcel in) {
        context = UtilsContextManager.getInstance().getContext();
    }

    /**
     * Factory the platform uses to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<CustomShareListener> CREATOR = new Creator<CustomShareListener>() {
        @Override
        public CustomShareListener createFromParcel(Parcel source) {
            return new CustomShareListener(source);
        }

        @Override
        public CustomShareListener[] newArray(int size) {
            return new CustomShareListener[size];
        }
    };
}
