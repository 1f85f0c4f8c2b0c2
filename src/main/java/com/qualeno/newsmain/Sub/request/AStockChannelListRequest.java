/*
 * Fetches the configuration item at apiv1/kvconfig/items/astockchannel and maps the JSON reply
 * into an AStockChannelListEntity. No parameters are added here, so the request relies on
 * ParamRequest's defaults.
 */
package com.qualeno.newsmain.Sub.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsmain.Sub.model.AStockChannelListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

public class AStockChannelListRequest extends ParamRequest<AStockChannelListEntity> {
    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(AStockChannelListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/kvconfig/items/astockchannel";
    }
}
