/*
 * Sends a search to apiv1/search/article and parses the JSON reply into ArticleSearchListEntity.
 * The caller's Bundle is the only source of query parameters, because getParams forwards
 * getBundleParams unchanged. Whatever keys the caller puts in the Bundle are the keys the server
 * receives.
 */
package com.qualeno.newsmain.Sub.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsmain.Sub.model.news.ArticleSearchListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class ArticleSearchRequest extends ParamRequest<ArticleSearchListEntity> {
    public ArticleSearchRequest(RequestCallback<ArticleSearchListEntity> requestCallback, Bundle bundle) {
        super(requestCallback, bundle);
    }

    public ArticleSearchRequest(Bundle bundle) {
        super(bundle);
    }

    @Override
    public Map<String, String> getParams() {
        return getBundleParams();
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(ArticleSearchListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/search/article";
    }
}
