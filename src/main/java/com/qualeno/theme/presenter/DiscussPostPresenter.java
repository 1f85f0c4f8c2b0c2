/*
 * Sends a new discussion post built from the text and the picked images, and adds a reply target
 * when the screen was opened as a reply. The reply id is fixed once, in the constructor, from the
 * extras. Each post call builds its parameters and starts one uncached request. On success the
 * view is told; on failure the server's message is shown as a toast.
 */
package com.qualeno.theme.presenter;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.entity.DiscussImageEntity;
import com.qualeno.theme.view.DiscussPostView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts to a theme's discussion (apiv1/content/themes/discussions, POST): the text, the uploaded
 * images (JSON of uri, width and height) and, for a reply ("reply_action"), the post replied to
 * ("reply_id"). A refusal is told.
 */
public class DiscussPostPresenter extends BasePresenter<DiscussPostView> {

    private final String replyId;

    public DiscussPostPresenter(Bundle extras) {
        // reply_id is kept only when reply_action is true. Otherwise replyId stays null and posts
        // go out without it, even if an id was passed.
        replyId = extras != null && extras.getBoolean("reply_action") ? extras.getString("reply_id") : null;
    }

    public void post(String content, List<DiscussImageEntity> images) {
        final Map<String, String> params = new HashMap<>();
        // A null text is sent as an empty string rather than being left out.
        params.put("content", content == null ? "" : content);
        params.put("images", JSON.toJSONString(images));
        if (replyId != null) {
            params.put("reply_id", replyId);
        }
        new ParamRequest<String>(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                // The view may be gone by the time the answer arrives, so it is told only while it
                // is still attached.
                if (getView() != null) {
                    getView().onPostSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }
        }) {
            @Override
            public String getPath() {
                return "apiv1/content/themes/discussions";
            }

            @Override
            public int getMethod() {
                return 1;
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }
        }.setCacheEnabled(false).start();
    }
}
