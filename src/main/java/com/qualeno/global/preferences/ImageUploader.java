package com.qualeno.global.preferences;

import android.os.Bundle;

import com.qualeno.account.main.request.ImageUploadRequest;
import com.qualeno.global.api.QiniuTokenRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.rpc.net.UploadParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one local image to the image store: asks apiv1/qiniu/upload/token for a key, a token and
 * the address the image will have, sends the file with them, and then hands the caller that
 * address. A failure of either step reaches the caller's onFailure.
 */
public class ImageUploader {

    public static void upload(String filePath, RequestCallback<String> callback) {
        new QiniuTokenRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                final String url;
                try {
                    JSONObject token = new JSONObject(data);
                    UploadParams.key = token.optString("qiniu_key");
                    UploadParams.token = token.optString("qiniu_token");
                    url = token.optString("qiniu_url");
                } catch (JSONException e) {
                    callback.onFailure(-1, e.getMessage());
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("file", filePath);
                new ImageUploadRequest(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String result, boolean cache) {
                        callback.onSuccess(url, false);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.onFailure(code, message);
                    }
                }, bundle).start();
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        }).start();
    }
}
