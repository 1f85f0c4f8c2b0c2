/*
 * Fetches the kechuangconfig item from the kvconfig endpoint into an ITTabListEntity. The
 * constructor sets a cache time of 5L * 60 * 1000 = 300000 ms. Unlike
 * CarouselInformationFlowRequest, it does not call setCacheEnabled here.
 */
package com.qualeno.newsmain.Sub.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsmain.Sub.model.ITTabListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

public class KechuangConfigRequest extends ParamRequest<ITTabListEntity> {
    public KechuangConfigRequest() {
        setCacheTime(5L * 60 * 1000);
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(ITTabListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/kvconfig/items/kechuangconfig";
    }
}
