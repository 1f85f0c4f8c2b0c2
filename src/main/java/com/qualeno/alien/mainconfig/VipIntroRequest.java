/*
 * Fetches the live VIP config item quietly and maps the reply straight into VipIntroEntity with
 * the plain model parser.
 */
package com.qualeno.alien.mainconfig;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.alien.model.VipIntroEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class VipIntroRequest extends ParamRequest<VipIntroEntity> {

    public VipIntroRequest(RequestCallback<VipIntroEntity> callback) {
        super(callback);
        setShowToast(false);
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(VipIntroEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/kvconfig/items/vipliveconfig";
    }
}
