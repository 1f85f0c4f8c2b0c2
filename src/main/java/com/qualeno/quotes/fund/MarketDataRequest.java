package com.qualeno.quotes.fund;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.quotes.QuotesConstants;
import com.qualeno.quotes.model.QuotesKVGEntity;
import com.qualeno.rpc.ListResponseParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.List;

/**
 * The stock groups of one market channel (name, type and the symbols of each group), a kvconfig
 * item named after the bundle's market_data_kind. The quotes themselves come from the market API.
 */
public class MarketDataRequest extends ParamRequest<List<QuotesKVGEntity>> {

    public MarketDataRequest(RequestCallback<List<QuotesKVGEntity>> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public String getPath() {
        String kind = bundle == null ? null : bundle.getString(QuotesConstants.MARKET_DATA_KIND_KEY);
        return "apiv1/kvconfig/items/market_data_" + kind;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new ListResponseParser<>(QuotesKVGEntity.class);
    }
}
