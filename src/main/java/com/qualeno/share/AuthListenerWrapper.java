/*
 * Chains platform sign-in with a profile request: once authorisation completes, it asks the
 * platform for the user's info through ShareHelper.fetchPlatformInfo and the wrapped listener
 * receives that result, while errors and cancellations reach it directly and the start event is
 * dropped.
 */
package com.qualeno.share;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class AuthListenerWrapper implements UMAuthListener {
    private UMAuthListener listener;
    private Activity activity;

    public AuthListenerWrapper(Activity activity, UMAuthListener authListener) {
        this.listener=authListener;
        this.activity=activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // The auth data passed in here is discarded.
        ShareHelper.fetchPlatformInfo(activity, platform, listener);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        listener.onError(platform,action,t);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        listener.onCancel(platform,action);
    }
}
