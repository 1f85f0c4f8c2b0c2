package com.qualeno.newsmain.Sub.request;

import com.pelviza.a.a.a_2;
import com.qualeno.newsmain.Sub.model.AStockChannelListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

/**
 * Fetches the A-share channel config from the key-value config endpoint; it sends no extra
 * parameters and parses the JSON into AStockChannelListEntity.
 */
public class AStockChannelListRequest extends ParamRequest<AStockChannelListEntity> {
    @Override
    public a_2 getParser() {
        return new JsonModelParser(AStockChannelListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/kvconfig/items/astockchannel";
    }
}
