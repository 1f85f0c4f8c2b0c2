package com.qualeno.account.main.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.helper.utils.event.EventKeys;

/**
 * 高级验证: shows the captcha page of the "jsurl" argument over the whole screen. The page hands its
 * result to captcha.onResult(result); the result is posted as EventKeys.CAPTCHA_VERIFY_RESULT, which
 * CaptchaVerifier waits for, and the dialog closes.
 */
public class VerifyFullScreenDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "captcha");
        webView.loadUrl(getArguments().getString("jsurl"));
        return webView;
    }

    /**
     * Called by the page on the WebView's thread; the result goes on on the main thread.
     */
    @JavascriptInterface
    public void onResult(String result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LiveDataBus.getInstance().postUpdate(EventKeys.CAPTCHA_VERIFY_RESULT, result);
            dismissAllowingStateLoss();
        });
    }
}
