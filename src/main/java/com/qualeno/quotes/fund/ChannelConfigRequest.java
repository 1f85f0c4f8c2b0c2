package com.qualeno.quotes.fund;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.quotes.model.QuotesChannelEntity;
import com.qualeno.rpc.ListResponseParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;

/**
 * The channels of the quotes tab as the server configures them (a kvconfig item holding the list,
 * in the server's order with each channel's default selection).
 */
public class ChannelConfigRequest extends ParamRequest<ArrayList<QuotesChannelEntity>> {

    public ChannelConfigRequest(RequestCallback<ArrayList<QuotesChannelEntity>> callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "apiv1/kvconfig/items/quoteschannels";
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new ListResponseParser<>(QuotesChannelEntity.class);
    }
}
