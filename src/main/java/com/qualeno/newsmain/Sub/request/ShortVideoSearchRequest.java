/*
 * Sends a short-video search to apiv1/search/shortvideo and parses the JSON reply into
 * VideoListEntity. It mirrors the article search request, with two constructors, one with a
 * callback and one without. Query parameters are copied entirely from the caller's Bundle through
 * getBundleParams, so the search keys are whatever the caller puts there.
 */
package com.qualeno.newsmain.Sub.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsmain.Sub.model.news.VideoListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class ShortVideoSearchRequest extends ParamRequest<VideoListEntity> {
    public ShortVideoSearchRequest(RequestCallback<VideoListEntity> requestCallback, Bundle bundle) {
        super(requestCallback, bundle);
    }

    public ShortVideoSearchRequest(Bundle bundle) {
        super(bundle);
    }

    @Override
    public Map<String, String> getParams() {
        return getBundleParams();
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(VideoListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/search/shortvideo";
    }
}
