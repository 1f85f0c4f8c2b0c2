/*
 * Reads one page of the premium topic sales ranking, ten items at a time, for the period and
 * cursor taken from the Bundle.
 */
package com.qualeno.premium.main.request;

import android.os.Bundle;

import com.qualeno.premium.sub.model.paytab.PremiumTopicListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class PremiumSaleRankingRequest extends ParamRequest<PremiumTopicListEntity> {
    private String period,cursor;

    public PremiumSaleRankingRequest(Bundle bundle) {
        super(bundle);
        period = bundle.getString("period");
        // A missing key leaves period or cursor null, and that null is then put into the params
        // map.
        cursor = bundle.getString("cursor");

    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap();
        // The page size is fixed at 10; the caller moves between pages by supplying a different
        // cursor.
        params.put("limit", "10");
        params.put("period", period);
        params.put("cursor",cursor);
        return params;
    }

    @Override
    public com.pelviza.network.parser.BulletinParserResult createParser() {
        return new JsonModelParser<>(PremiumTopicListEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/premiumv2/topics/sale/rankinglist";
    }
}
