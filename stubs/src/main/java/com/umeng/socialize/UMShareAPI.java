package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for Umeng share's entry point. No platform app is installed where this runs: nothing is
 * installed or authorized, and a sign-in reports an error to its listener. Only a test's own call
 * (setInstalled) makes a platform's app count as installed, so that shares to it go out.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    private static final Set<SHARE_MEDIA> installed = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized void setInstalled(SHARE_MEDIA... platforms) {
        installed.clear();
        installed.addAll(Arrays.asList(platforms));
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        synchronized (UMShareAPI.class) {
            return installed.contains(platform);
        }
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notInstalled(platform, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notInstalled(platform, listener);
    }

    private static void notInstalled(SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            // in the SDK's form of an error: "错误码：<code> 错误信息：<what went wrong>"
            listener.onError(platform, 0, new IllegalStateException("错误码：2008 错误信息：没有安装应用"));
        }
    }

    /** No share or sign-in is ever pending, so a returning result has nothing to complete. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
