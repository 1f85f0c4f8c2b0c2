/*
 * Sends a request with no parameters to the hot-assets search path. HotPropertyPresenter converts
 * the parsed items into the rows it shows.
 */
package com.qualeno.quotes.fund;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.quotes.model.QuotesHotPropertyEntity;
import com.qualeno.rpc.ListResponseParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.List;

/**
 * The most searched assets, most searched first, shown before the user types a search.
 */
public class HotPropertySearchRequest extends ParamRequest<List<QuotesHotPropertyEntity>> {

    public HotPropertySearchRequest(RequestCallback<List<QuotesHotPropertyEntity>> callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "apiv1/search/hot_assets";
    }

    @Override
    public BulletinParserResult getResponseParser() {
        // The assets are read from the response's "items" field into QuotesHotPropertyEntity
        // objects.
        return new ListResponseParser<>(QuotesHotPropertyEntity.class, "items");
    }
}
