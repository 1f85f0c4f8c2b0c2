/*
 * Finishes the activity for URLs containing jump=closewebview; overrideUrl always returns false.
 */
package com.qualeno.news.webview;

import android.app.Activity;

public class TbUrlBridge {

    public static boolean overrideUrl(Activity activity, String url) {
        boolean revealed = false;
        if (url.contains("jump=closewebview")) {
            activity.finish();
        }
        return revealed;
    }
}
