/*
 * Keeps the status code, headers, body and outcome of one HTTP exchange from the async HTTP
 * library, and shows a toast when a request fails. On failure it prefers the server's own message
 * over a generic status toast. The library calls onFinish after onSuccess or onFailure, so
 * createLog reads the fields they filled. When the app's debug setting is on, the exchange becomes
 * a JSON record stored through DebugLogDao and also written to the log.
 */
package com.qualeno.api.ResponseHandler;

import android.content.ContentValues;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualeno.AppContext;
import com.qualeno.dao.DebugLogDao;
import com.qualeno.utils.TDevice;
import com.qualeno.utils.TLog;
import com.qualeno.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MedusaAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
    private int mStatusCode;
    private Header[] mHeader;
    private byte[] mResponseBody;
    private boolean isSuccess;
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        this.mStatusCode = statusCode;
        this.mHeader = headers;
        this.mResponseBody = responseBody;
        isSuccess = true;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        mStatusCode = statusCode;
        mHeader = headers;
        mResponseBody = responseBody;
        isSuccess = false;

        try {
            // Reads errors[0].message_human from the body. A body that is not JSON, lacks that
            // path, or is null (new String(null) throws) falls to the catch and gets the generic
            // status toast.
            String message = new JSONObject(new String(responseBody)).getJSONArray("errors").getJSONObject(0).getString("message_human");
            if (message != null) {
                AppContext.showToast(message);
            } else {
                AppContext.showApiFailureToast(statusCode);
            }
        } catch (Exception e) {
            AppContext.showApiFailureToast(statusCode);
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        // Logging happens only in debug mode, and only here, so subclasses that override onFinish
        // must call super to keep it.
        if (Util.getDebugStatus(AppContext.getInstance())) {
            createLog();
        }
    }

    /**
     * Builds a record of the form {net_type, status, time, request:{body: URI},
     * response:{status_code, headers..., body}} and hands its text to DebugLogDao under the column
     * "content".
     */
    private void createLog() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (TDevice.isConnectWIFI(AppContext.getInstance())) {
                jsonObject.put("net_type", "WIFI");
            } else {
                jsonObject.put("net_type", TDevice.getConnectionType(AppContext.getInstance()));
            }
            if (isSuccess) {
                jsonObject.put("status", "success");
            } else {
                jsonObject.put("status", "failure");
            }
            jsonObject.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));

            JSONObject object = new JSONObject();
            object.put("body", super.getRequestURI());
            jsonObject.put("request", object);

            JSONObject object2 = new JSONObject();

            // The status code is stored as a string, for example "404", not as a number.
            object2.put("status_code", "" + mStatusCode);
            if (mHeader != null) {
                for (Header h : mHeader) {
                    // Each header name becomes a key, so a repeated header name keeps only its
                    // last value, since put replaces.
                    object2.put(h.getName(), h.getValue());
                }
            }
            if (mResponseBody != null) {
                // The body is decoded with the platform default charset.
                object2.put("", new String(mResponseBody));
            }
            jsonObject.put("response", object2);
            ContentValues contentValues = new ContentValues();
            contentValues.put("content", jsonObject.toString());
            DebugLogDao.getInstance(AppContext.getInstance()).add(contentValues);
            TLog.log(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
