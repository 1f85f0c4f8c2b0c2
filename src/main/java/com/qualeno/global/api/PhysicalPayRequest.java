/*
 * Requests payment details for a physical-goods order by its id, parsing the JSON reply into
 * CommodityEntity.
 */
package com.qualeno.global.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.model.purchased.CommodityEntity;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class PhysicalPayRequest extends ParamRequest<CommodityEntity> {
    private String orderId;
    /**
     * Takes no bundle; the order id alone fills the URL, so id 9 gives
     * apiv1/store2/pay/physical/9.
     */
    public PhysicalPayRequest(RequestCallback<CommodityEntity> callback,String orderId) {
        super(callback);
        this.orderId = orderId;
    }

    @Override
    public String getUrl() {
        return StringFormatUtils.format("%sstore2/pay/physical/%s", new Object[]{"apiv1/", orderId});
    }

    @Override
    public BulletinParserResult getParser() {
       return new JsonModelParser(CommodityEntity.class);
    }
}
