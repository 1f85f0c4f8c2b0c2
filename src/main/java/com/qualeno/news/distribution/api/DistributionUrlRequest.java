/*
 * Requests distribution link data from the url API path, sending parameters taken from the
 * constructor bundle and parsing the reply into DistributionEntity.
 */
package com.qualeno.news.distribution.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.news.distribution.model.DistributionEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class DistributionUrlRequest extends ParamRequest<DistributionEntity> {

    /**
     * Unlike the check and products requests, this constructor leaves the auth requirement at the
     * base default.
     */
    public DistributionUrlRequest(RequestCallback callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public Map<String, String> getParams() {
        return getBundleParams();
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(DistributionEntity.class);
    }

    @Override
    public String getApiPath() {
        return "apiv1/store2/distribution_code/url";
    }
}
