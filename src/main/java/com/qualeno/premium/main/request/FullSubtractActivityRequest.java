/*
 * Loads one money-off activity by id into a FullSubtractEntity, and the request requires login.
 */
package com.qualeno.premium.main.request;

import com.qualeno.premium.main.model.FullSubtractEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class FullSubtractActivityRequest extends ParamRequest<FullSubtractEntity> {
    String activityId;

    public FullSubtractActivityRequest(RequestCallback<FullSubtractEntity> callback, String activityId) {
        super(callback);
        setRequireLogin(true);
        this.activityId = activityId;
    }

    @Override
    public String getPath() {
        // The id is appended as is, for example "42" gives
        // "apiv1/store2/money_off/v2/activities/42", and a null id gives ".../activities/null".
        return "apiv1/store2/money_off/v2/activities/" + activityId;
    }

    @Override
    public com.pelviza.network.parser.BulletinParserResult createParser() {
        return new JsonModelParser<>(FullSubtractEntity.class);
    }
}
