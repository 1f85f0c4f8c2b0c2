/*
 * Requests data related to an article, with the id in the path. Query parameters come from the
 * inherited getBundleParams. Toasts are turned off in both construction paths.
 */
package com.qualeno.newsdetail.Sub.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

/**
 * Api：相关资讯
 */

public class NewsRelatedRequest extends ParamRequest<NewsRelatedDataEntity> {
    private String articleId;

    public NewsRelatedRequest(RequestCallback<NewsRelatedDataEntity> callback, Bundle args) {
        super(callback, args);
        setShowToast(false);
        articleId = args.getString("nid", "");
    }

    /**
     * Built without a callback; vip_type is put into the inherited bundle rather than into a
     * field.
     */
    public NewsRelatedRequest(String id, String vipType) {
        setShowToast(false);
        articleId = id;
        bundle.putString("vip_type", vipType);
    }

    @Override
    public Map<String, String> getParams() {
        return getBundleParams();
    }

    @Override
    public String getUrl() {
        // The empty-string default from the first constructor yields a path ending in
        // "relateddata/".
        return "apiv1/content/articles/relateddata/" + articleId;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(NewsRelatedDataEntity.class);
    }
}
