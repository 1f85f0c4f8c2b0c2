package com.qualeno.magina.utils;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.magina.interfaces.MAApiResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * The older version's one loopj client for MEApiService: each request first checks the network (else the handler
 * hears onNetworkNotAvailiable), then hands the answer to onSuccess or onRequestFailed. The "WithToken" calls
 * set the user's API key on the client as "Authorization: token <key>" until removeAuthToken (sign-out); JSON
 * bodies are the params map as a JSON object.
 */
public class MAHttpHelper {

    private static final String JSON = "application/json";
    private static MAHttpHelper instance;

    public final AsyncHttpClient client = new AsyncHttpClient();

    public static synchronized MAHttpHelper getInstance() {
        if (instance == null) {
            instance = new MAHttpHelper();
        }
        return instance;
    }

    /** Forgets the signed-in user's key on the shared client (sign-out). */
    public static void removeAuthToken() {
        getInstance().client.removeHeader("Authorization");
    }

    public void cancelRequest() {
        client.cancelAllRequests(true);
    }

    public void doGet(String url, HashMap<String, Object> params, MAApiResponseHandler handler) {
        Context context = appContext();
        if (checkNetwork(context, handler)) {
            client.get(context, url, toParams(params), wrap(handler));
        }
    }

    public void doGetWithToken(String url, String token, HashMap<String, Object> params, MAApiResponseHandler handler) {
        Context context = appContext();
        if (checkNetwork(context, handler)) {
            setAuthToken(token);
            client.get(context, url, toParams(params), wrap(handler));
        }
    }

    public void putWithToken(String url, String token, HashMap<String, Object> params, MAApiResponseHandler handler) {
        Context context = appContext();
        if (checkNetwork(context, handler)) {
            setAuthToken(token);
            client.put(context, url, jsonEntity(params), JSON, wrap(handler));
        }
    }

    public void delWithToken(String url, String token, MAApiResponseHandler handler) {
        Context context = appContext();
        if (checkNetwork(context, handler)) {
            setAuthToken(token);
            client.delete(context, url, wrap(handler));
        }
    }

    public void postWithJson(String url, HashMap<String, Object> params, MAApiResponseHandler handler) {
        Context context = appContext();
        if (checkNetwork(context, handler)) {
            client.post(context, url, jsonEntity(params), JSON, wrap(handler));
        }
    }

    /** Sign-up: the new account's fields posted as JSON. */
    public void registerUser(String url, HashMap<String, Object> params, MAApiResponseHandler handler) {
        postWithJson(url, params, handler);
    }

    /** A special (topic) list: a plain GET whose body the handler parses. */
    public void dealJsonWithSpecial(String url, MAApiResponseHandler handler) {
        doGet(url, null, handler);
    }

    /** A special's articles, checked against the network of the view's screen. */
    public void dealJsonWithSpecialDetial(View view, String url, MAApiResponseHandler handler) {
        Context context = view.getContext();
        if (checkNetwork(context, handler)) {
            client.get(context, url, wrap(handler));
        }
    }

    /** The news search's sources: a plain GET whose body the handler parses. */
    public void getNewsSearchSource(String url, MAApiResponseHandler handler) {
        doGet(url, null, handler);
    }

    private static Context appContext() {
        return UtilsContextManager.getInstance().getContext();
    }

    private static boolean checkNetwork(Context context, MAApiResponseHandler handler) {
        if (MAUtils.isNetworkAvailable(context)) {
            return true;
        }
        handler.onNetworkNotAvailiable(context);
        return false;
    }

    private static RequestParams toParams(HashMap<String, Object> params) {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                requestParams.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return requestParams;
    }

    private void setAuthToken(String token) {
        client.addHeader("Authorization", "token " + token);
    }

    private static StringEntity jsonEntity(HashMap<String, Object> params) {
        try {
            return new StringEntity(new Gson().toJson(params != null ? params : new HashMap<String, Object>()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static AsyncHttpResponseHandler wrap(final MAApiResponseHandler handler) {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handler.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                handler.onRequestFailed(statusCode, headers, responseBody, error);
            }
        };
    }
}
