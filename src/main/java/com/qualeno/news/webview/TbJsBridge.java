/*
 * Lets a page close its activity: closePage shows a non-empty message as a short toast, then
 * finishes.
 */
package com.qualeno.news.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

public class TbJsBridge {

    private Activity mActivity;

    public TbJsBridge(Activity activity) {
        mActivity = activity;
    }

    public void closePage(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        }
        mActivity.finish();
    }
}
