/*
 * Lets JavaScript in the hosted WebView page drive native behaviour: reloading, storing a login
 * token and moving to the home screen, launching other activities or an external viewer, closing
 * the screen, and signing or encrypting values for the page. It keeps the activity and WebView
 * passed at construction. JavaScript interface methods run on a background thread rather than the
 * UI thread, so the methods that touch the WebView post their work to it. The other methods save
 * preferences or start activities directly.
 */
package me.wangyuwei.thoth.ui.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.wangyuwei.thoth.ActivityStackManager;
import me.wangyuwei.thoth.common.WebUrl;
import me.wangyuwei.thoth.openaccount.OthersSecuritiesActivity;
import me.wangyuwei.thoth.ui.activity.BaseActivity;
import me.wangyuwei.thoth.ui.home.HomeActivity;
import me.wangyuwei.thoth.utils.CookieUtil;
import me.wangyuwei.thoth.utils.CryptoUtil;
import me.wangyuwei.thoth.utils.ThothUIHelper;
import me.wangyuwei.thoth.utils.ThothUtil;
import me.wangyuwei.thoth.utils.UserPrefs;
import me.wangyuwei.thoth.widget.ThothProgressWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    private BaseActivity mActivity;
    private ThothProgressWebView mWebView;

    public JsBridge(BaseActivity activity, ThothProgressWebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @JavascriptInterface
    public void refresh() {
        // Loads the URL the WebView reports as current, rather than calling reload(), so the page
        // is requested again by that stored address.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mWebView.getCurrentUrl());
            }
        });
    }



    @JavascriptInterface
    public void loginSuccessful(String token) {
        // The token is saved before HomeActivity starts, and finishing this activity keeps Back on
        // the home screen from returning to this page.
        UserPrefs.getInstance().saveAccessToken(token);
        ThothUIHelper.showActivity(mActivity, HomeActivity.class);
        mActivity.finish();
    }

    @JavascriptInterface
    public void goToOpenHuatai(String url){
        // The target activity receives the URL in its extras under the key "url".
        Intent intent = new Intent(mActivity, OthersSecuritiesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void goToOpenGuolian(String url){
        // Delegates to openBrowserActivity, so the URL opens outside this WebView.
        openBrowserActivity(url);
    }

    @JavascriptInterface
    public void openBrowserActivity(String url){
        // startActivity throws ActivityNotFoundException when no installed app handles the URI's
        // scheme.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void goToOpenStockAccount(String url){
        openBrowserActivity(url);
    }

    @JavascriptInterface
    public void finishWebView() {
        mActivity.finish();
    }

    /**
     * Flattens a JSON object string into string pairs and signs them with the token through
     * CryptoUtil.createSign. For example, '{"b":2,"a":"x"}' becomes {a=x, b=2}. Nested objects or
     * arrays become their JSON text through optString.
     */
    @JavascriptInterface
    public String requestParamSign(String params, String token) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(params);
            Iterator iterator = json.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = json.optString(key, "");
                map.put(key, value);
            }
            Logger.d("@=>map=>" + map);
            return CryptoUtil.createSign(map, token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only when params is not valid JSON; the page then receives an empty string
        // instead of a signature.
        return "";
    }

    @JavascriptInterface
    public String requestPwdEncrypt(String content, String key1, String key2) {
        // key1 becomes originKey and key2 becomes encryptedKey in CryptoUtil.encryptPassword, and
        // that order changes the derived AES key.
        return CryptoUtil.encryptPassword(content, key1, key2);
    }

    @JavascriptInterface
    public void pinganNoticeAppLoginAccount() {
        // Without a stored api key the activity's login flow is shown. Otherwise the current page
        // is reloaded on the WebView's thread.
        if (!ThothUtil.isWscnLogin()) {
            mActivity.showLogin();
        } else {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.reload();
                }
            });
        }
    }

    @JavascriptInterface
    public void pinganTokenInvalid() {
        //清空保存的token
        ThothUtil.clearToken();
        // Only the stored access token is cleared; cookies are not touched here. HomeActivity is
        // then closed through the activity stack manager.
        ActivityStackManager.getInstance().finishActivity(HomeActivity.class);
    }

    @JavascriptInterface
    public void bindPhoneSuccess(String phone){
        // The phone is saved and the app-info cookie rewritten before the login page's activity
        // starts, so that page loads with the new cookie. Finishing this activity removes the bind
        // screen from the back stack.
        UserPrefs.getInstance().savePhone(phone);
        CookieUtil.saveLoginAppInfo();
        ThothUIHelper.showWebViewActivity(mActivity, WebUrl.URL_PA_LOGIN.getSinglePaloginUrl());
        mActivity.finish();
    }

    /**
     * 直接开户
     */
    @JavascriptInterface
    public void quickOpenAccount(){

    }

    /**
     * 删除cookie
     */
    @JavascriptInterface
    public void unbindDeleteCookie(){
        // exitThoth empties the token and expires the login cookies. The activity stack manager is
        // then asked to finish all activities.
        ThothUtil.exitThoth();
        ActivityStackManager.getInstance().finishAllActivities();
    }

}
