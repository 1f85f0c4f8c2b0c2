package com.qualeno.webview.javascript;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.qualeno.webview.Widget.WSCNWebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * One group of functions a page may call through the bridge: the page names the group by url
 * ("WebView", "Share", ...) and the function by action; the arguments carry the callbackId that
 * the answer goes back to (WSCNWebView.loadJavaScript).
 */
public abstract class BaseJsHandler {

    /** The group name the page calls this handler by. */
    protected String url;

    private WeakReference<Activity> activity = new WeakReference<>(null);

    public String getUrl() {
        return url;
    }

    /** The older handlers' name for the group name (url). */
    public String getName() {
        return url;
    }

    public void setName(String name) {
        this.url = name;
    }

    /** The screen the calling page is shown in; shared handlers get it before each call. */
    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public AppCompatActivity getAppCompatActivity() {
        Activity current = activity.get();
        return current instanceof AppCompatActivity ? (AppCompatActivity) current : null;
    }

    /**
     * Whether a call may run now: by default only while the screen of the page is alive. Handlers
     * that hold their own host answer for themselves.
     */
    public boolean canHandle() {
        Activity current = activity.get();
        return current != null && !current.isFinishing();
    }

    public abstract void handle(WSCNWebView webView, String action, JSONObject args);
}
