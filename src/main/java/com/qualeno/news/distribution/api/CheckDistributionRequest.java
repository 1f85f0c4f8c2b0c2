/*
 * Request that checks a commodity's distribution code. It copies commodity_id and commodity_type
 * from the bundle into request parameters, calls the check API path without requiring auth, and
 * parses the reply into CheckDistributionEntity.
 */
package com.qualeno.news.distribution.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.news.distribution.model.CheckDistributionEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class CheckDistributionRequest extends ParamRequest<CheckDistributionEntity> {

    /**
     * The bundle keys and the parameter names are the same strings, so callers fill the bundle
     * using these constants.
     */
    public static final String COMMODITY_ID = "commodity_id";

    public static final String COMMODITY_TYPE = "commodity_type";

    public CheckDistributionRequest(Bundle bundle) {
        super(bundle);
        setAuthRequired(false);
    }

    public CheckDistributionRequest(RequestCallback<CheckDistributionEntity> callback, Bundle bundle) {
        super(callback, bundle);
        setAuthRequired(false);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // A missing bundle key yields a null value stored under that name.
        params.put(COMMODITY_ID, bundle.getString(COMMODITY_ID));
        params.put(COMMODITY_TYPE, bundle.getString(COMMODITY_TYPE));
        return params;
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(CheckDistributionEntity.class);
    }

    @Override
    public String getApiPath() {
        return "apiv1/store2/distribution_code/check";
    }

}
