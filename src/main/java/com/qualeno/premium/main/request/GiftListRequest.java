/*
 * Fetches the gift list from apiv1/store2/present into a GiftListEntity, keeping the base
 * request's default caching, retry and params.
 */
package com.qualeno.premium.main.request;

import com.qualeno.premium.main.model.gift.GiftListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class GiftListRequest extends ParamRequest<GiftListEntity> {
    public GiftListRequest(RequestCallback<GiftListEntity> callback) {
        super(callback);
    }

    @Override
    public com.pelviza.network.parser.BulletinParserResult createParser() {
        return new JsonModelParser<>(GiftListEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store2/present";
    }
}
