/*
 * Web view that adds a WeexProgressBar child and drives it from page-load progress. The bar
 * becomes visible while loading is under 100. At 100, HideProgressTask is posted with a 200 ms
 * delay, and any later progress below 100 removes that pending task.
 */
package com.qualeno.weex.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WeexProgressWebView extends WeexWebView {
    WeexProgressBar progressBar;
    /**
     * Posted when loading reaches 100 and removed when a new load reports lower progress, so a
     * pending task never acts during a fresh load.
     */
    private Runnable runnable = new HideProgressTask(this);
    private Handler handler;

    public WeexProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBar = new WeexProgressBar(context);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar.setVisibility(GONE);

        addView(progressBar);

        // Created here, so delayed tasks run on the looper of the thread that constructed the
        // view.
        handler = new Handler();

        setWebChromeClient(new ProgressChromeClient());
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is set to 100 here and again below, then the task is scheduled.
            if (newProgress == 100) {
                progressBar.setProgress(100);
                handler.postDelayed(runnable, 200);
            } else {
                // Cancelling the task before showing the bar means a new page load is not affected
                // by the previous load's delayed task.
                handler.removeCallbacks(runnable);
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
            }
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }
}
