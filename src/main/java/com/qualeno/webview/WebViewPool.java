/*
 * Keeps idle web views for reuse across activities in one process-wide pool. acquire takes a
 * pooled view and points its context wrapper at the given activity, or builds a new view inside a
 * fresh wrapper. release points the wrapper back at the application context and queues the view;
 * views not built on a MutableContextWrapper are dropped. The queue has no size limit.
 */
package com.qualeno.webview;

import android.app.Activity;
import android.content.MutableContextWrapper;

import com.qualeno.webview.Widget.WSCNWebView;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

public class WebViewPool {
    private static final String TAG = WebViewPool.class.getSimpleName();
    private static WebViewPool instance;
    private static final AtomicReference<WebViewPool> instanceRef =
            new AtomicReference<>();

    private Object lock = new Object();

    private WebViewPool(){}

    /**
     * Only the first compareAndSet from null stores a pool, so at most one is ever created and
     * kept; a thread that loses keeps looping until the static field holds the stored pool.
     */
    public static WebViewPool getInstance(){
        while (true){
            if (instance != null) return instance;
            if (instanceRef.compareAndSet(null, new WebViewPool()))
                return instance = instanceRef.get();
        }
    }
    private final Queue<WSCNWebView> viewPool = new LinkedBlockingQueue<>();

    public void release(WSCNWebView webView) {
        recycleView(webView);
    }

    public WSCNWebView acquire(Activity context) {
        return obtainView(context);

    }

    private WSCNWebView obtainView(Activity context) {
        // poll does not block and returns null when the pool is empty, which leads to a new view.
        WSCNWebView view = viewPool.poll();
        if(null == view) {
            synchronized (lock) {
                WSCNWebView newView = new WSCNWebView(new MutableContextWrapper(context));
                return newView;
            }
        }else {
            ((MutableContextWrapper) view.getContext()).setBaseContext(context);
            return view;
        }

    }

    private void recycleView(WSCNWebView webView) {
        try {
            if(webView.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper mContext = (MutableContextWrapper) webView.getContext();
                // Switching to the application context stops the pooled view from keeping the
                // finished activity alive.
                mContext.setBaseContext(mContext.getApplicationContext());
                viewPool.offer(webView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
