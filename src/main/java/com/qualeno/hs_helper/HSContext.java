/*
 * Holds the process-wide access token for the quote API. On init it installs a shared HTTP client,
 * restores the last token saved through HSCache, then requests a fresh token. A successful
 * response replaces the in-memory token and writes it back to the cache. A failed request is
 * retried once, and tokenRetried is cleared after either outcome so a later request can retry
 * again. init has to run first, since initData and the handler's cache write use the appContext
 * set there.
 */
package com.qualeno.hs_helper;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualeno.hs_helper.api.HSApiHelper;
import com.qualeno.hs_helper.api.HSApiHttpClient;
import com.qualeno.hs_helper.entity.HSToken;
import com.qualeno.hs_helper.utils.HSLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HSContext {
    private static HSContext instance;
    private Context appContext;

    private HSToken hsToken;

    /**
     * Set by the first failure so that a second consecutive failure ends the retry chain instead
     * of looping.
     */
    private boolean tokenRetried;

    private AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            tokenRetried = false;
            try {
                // Expects a JSON body whose results object holds access_token. A missing key
                // throws JSONException, which is only printed and leaves the previous token in
                // place.
                JSONObject jsonObject = new JSONObject(new String((responseBody)));
                JSONObject jsonObjectResult = jsonObject.getJSONObject("results");
                String token = jsonObjectResult.getString("access_token");
                HSLog.log(token);
                HSToken hsToken = new HSToken();
                hsToken.setAccess_token(token);
                HSContext.getInstance().setHsToken(hsToken);
                HSCache.saveObject(appContext, hsToken, "HSToken");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if (responseBody != null)
                HSLog.log(statusCode + "  " + new String(responseBody));
            if (!tokenRetried) {
                tokenRetried = true;
                loadHSToken();
            } else {
                tokenRetried = false;
            }
        }
    };

    public static HSContext getInstance() {
        if (instance == null) {
            synchronized (HSContext.class) {
                if (instance == null) {
                    instance = new HSContext();
                }
            }
        }
        return instance;
    }


    public void init(Context context) {
        appContext = context;
        AsyncHttpClient httpClient = new AsyncHttpClient();
        HSApiHttpClient.setHttpClient(httpClient);
        initData();
        loadHSToken();
    }


    public void initData() {
        try {
            // readObject returns null when no cache file exists, so the token may be set to null
            // here. A cached object of another class makes the cast throw and lands in the catch.
            HSToken hsToken = (HSToken) HSCache.readObject(appContext, "HSToken");
            instance.setHsToken(hsToken);
            HSLog.log("从缓存中读取token成功");
        } catch (Exception e) {
            HSLog.log("从缓存中读取token失败");
            e.printStackTrace();
        }
    }

    public void loadHSToken() {
        HSApiHelper.getHSToken(handler);
    }

    public HSToken getHsToken() {
        return hsToken;
    }

    public void setHsToken(HSToken hsToken) {
        this.hsToken = hsToken;
    }
}
