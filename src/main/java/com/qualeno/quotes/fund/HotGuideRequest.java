/*
 * Requests a fixed kvconfig item with no parameters and parses the body as a list of
 * QuotesHotGuideEntity.
 */
package com.qualeno.quotes.fund;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.quotes.model.QuotesHotGuideEntity;
import com.qualeno.rpc.ListResponseParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.List;

/**
 * The hot-asset groups offered to a user with an empty watchlist (kvconfig item).
 */
public class HotGuideRequest extends ParamRequest<List<QuotesHotGuideEntity>> {

    public HotGuideRequest(RequestCallback<List<QuotesHotGuideEntity>> callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "apiv1/kvconfig/items/quoteshotguide";
    }

    @Override
    public BulletinParserResult getResponseParser() {
        // No list key is passed here, whereas HotPropertySearchRequest passes "items".
        return new ListResponseParser<>(QuotesHotGuideEntity.class);
    }
}
