/*
 * Fetches info for a distribution code, which is placed directly into the API path; the reply is
 * parsed into DistributionCodeInfoEntity.
 */
package com.qualeno.news.distribution.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.news.distribution.model.DistributionCodeInfoEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class DistributionInfoRequest extends ParamRequest<DistributionCodeInfoEntity>{

    private String code;

    public DistributionInfoRequest(RequestCallback<DistributionCodeInfoEntity> callback, String code) {
        super(callback);
        this.code = code;
    }

    @Override
    public String getApiPath() {
        // For example, code "ab12" gives
        // apiv1/store2/distribution_code/info?ignore_user=true&code=ab12; the code is concatenated
        // exactly as given.
        return "apiv1/store2/distribution_code/info?ignore_user=true&code="+code;
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(DistributionCodeInfoEntity.class);
    }
}
