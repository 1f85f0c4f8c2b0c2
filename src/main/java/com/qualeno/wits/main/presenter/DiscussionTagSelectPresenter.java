/*
 * Drives the tag step of publishing a discussion. loadTags starts two independent requests, one
 * for the tags recommended for the title and one for the category list. Their callbacks may arrive
 * in either order, and each updates the view separately. publish then posts the title, content and
 * chosen tag names. It tells the view only on success; a failure is shown as a toast.
 */
package com.qualeno.wits.main.presenter;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ListResponseParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.wits.main.model.UploadDiscussionEntity;
import com.qualeno.wits.main.model.tag.DiscussionTagListEntity;
import com.qualeno.wits.main.model.tag.TopTagListEntity;
import com.qualeno.wits.main.view.DiscussionTagSelectView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tags of a new discussion: the tags recommended for its title and the tag categories
 * (apiv1/wits/tags/...), then the discussion published with the tags chosen
 * (apiv1/wits/discussions, POST).
 */
public class DiscussionTagSelectPresenter extends BasePresenter<DiscussionTagSelectView> {

    public void loadTags(String title) {
        Bundle bundle = new Bundle();
        // The title travels in a Bundle so the request's getBundleParams can turn it into its
        // parameters.
        bundle.putString("title", title);
        new ParamRequest<TopTagListEntity>(new RequestCallback<TopTagListEntity>() {
            @Override
            public void onSuccess(TopTagListEntity data, boolean isCache) {
                // The view may have detached before the reply arrives, so each callback checks it
                // first.
                if (getView() != null) {
                    getView().showTopTags(data);
                }
            }
        }, bundle) {
            @Override
            public String getPath() {
                return "apiv1/wits/tags/recommend";
            }

            @Override
            public Map<String, String> getParams() {
                return getBundleParams();
            }

            @Override
            public BulletinParserResult createParser() {
                return new JsonModelParser<>(TopTagListEntity.class);
            }
        }.start();
        // Started right after the first request without waiting for it, since neither needs the
        // other's result.
        new ParamRequest<List<DiscussionTagListEntity>>(new RequestCallback<List<DiscussionTagListEntity>>() {
            @Override
            public void onSuccess(List<DiscussionTagListEntity> data, boolean isCache) {
                if (getView() != null) {
                    getView().showTagCategories(data);
                }
            }
        }) {
            @Override
            public String getPath() {
                return "apiv1/wits/tags/categories";
            }

            @Override
            public BulletinParserResult createParser() {
                // The list is read from the "items" key of the response, and each entry is parsed
                // as a DiscussionTagListEntity.
                return new ListResponseParser<>(DiscussionTagListEntity.class, "items");
            }
        }.start();
    }

    public void publish(final UploadDiscussionEntity entity) {
        new ParamRequest<String>(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                if (getView() != null) {
                    getView().onPublishSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }
        }) {
            @Override
            public String getPath() {
                return "apiv1/wits/discussions";
            }

            @Override
            public int getMethod() {
                return 1;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("title", entity.getTitle());
                params.put("content", entity.getContent());
                String[] tags = entity.getTagNames();
                // Tag names go as one comma-joined string, e.g. {"a","b"} becomes "a,b". Null tags
                // send an empty string rather than leaving the key out.
                params.put("tags", tags == null ? "" : android.text.TextUtils.join(",", tags));
                return params;
            }
        }.setCacheEnabled(false).start();
    }
}
