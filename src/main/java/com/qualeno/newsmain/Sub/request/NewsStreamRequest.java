/*
 * Loads a content stream from apiv1/content/stream and parses it with NewsListParser, the same
 * parser the information-flow requests use. Every query parameter comes from the caller's Bundle
 * through getBundleParams. The only constructor requires both a callback and a Bundle.
 */
package com.qualeno.newsmain.Sub.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsmain.Sub.model.news.NewsListEntity;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class NewsStreamRequest extends ParamRequest<NewsListEntity> {

    public NewsStreamRequest(RequestCallback<NewsListEntity> requestCallback, Bundle bundle) {
        super(requestCallback, bundle);
    }


    @Override
    public Map<String, String> getParams() {
        return getBundleParams();
    }

    @Override
    public BulletinParserResult getParser() {
        return new NewsListParser();
    }

    @Override
    public String getUrl() {
        return "apiv1/content/stream";
    }
}
