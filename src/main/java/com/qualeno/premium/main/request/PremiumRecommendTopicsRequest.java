/*
 * Fetches the recommended premium topics, configured under a fixed key, into a
 * PremiumTopicListEntity. The two constructors differ only in whether a callback is passed.
 */
package com.qualeno.premium.main.request;

import android.os.Bundle;

import com.qualeno.premium.sub.model.paytab.PremiumTopicListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class PremiumRecommendTopicsRequest extends ParamRequest<PremiumTopicListEntity> {
    public PremiumRecommendTopicsRequest(Bundle bundle) {
        super(bundle);
    }

    public PremiumRecommendTopicsRequest(RequestCallback<PremiumTopicListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public com.pelviza.network.parser.BulletinParserResult createParser() {
        return new JsonModelParser<>(PremiumTopicListEntity.class);
    }

    @Override
    public String getPath() {
        // The key is percent-encoded in the path, and %3A is the encoded colon of
        // "newpremiumtopic:recommend".
        return "apiv1/premiumv2/topics/list/config?key=newpremiumtopic%3Arecommend";
    }
}
