/*
 * Loads the delivery address province list from the key-value config path, without a token and
 * with a cache time set, and parses it into ProvinceListEntity.
 */
package com.qualeno.order.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.order.model.address.ProvinceListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * 省份列表接口
 */
public class ProvinceListRequest extends ParamRequest<ProvinceListEntity> {
    public ProvinceListRequest(RequestCallback<ProvinceListEntity> callback) {
        super(callback);
        setCacheTime(86400000L);
        setNeedToken(false);
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(ProvinceListEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/kvconfig/items/deliveryaddress";
    }
}
