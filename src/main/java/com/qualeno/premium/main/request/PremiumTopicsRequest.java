/*
 * Fetches premium topics from apiv1/premium/topics into a PremiumTopicListEntity.
 */
package com.qualeno.premium.main.request;

import android.os.Bundle;

import com.qualeno.premium.sub.model.paytab.PremiumTopicListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class PremiumTopicsRequest extends ParamRequest<PremiumTopicListEntity> {
    public PremiumTopicsRequest(RequestCallback<PremiumTopicListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public Map<String, String> getParams() {
        // Sends only the params ParamRequest builds in getBaseParams and adds none of its own.
        return super.getBaseParams();
    }

    @Override
    public com.pelviza.network.parser.BulletinParserResult createParser() {
        return new JsonModelParser<>(PremiumTopicListEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/premium/topics";
    }
}
