/*
 * Builds a request for the "wscnintegral" key-value config item and parses the JSON response into
 * an IntegralEntity for the callback given at construction.
 */
package com.qualeno.find.Main.api;

import androidx.annotation.NonNull;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.find.Main.model.IntegralEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class IntegralApi extends ParamRequest<IntegralEntity> {

    public IntegralApi(RequestCallback<IntegralEntity> requestCallback) {
        super(requestCallback);
        // Clears the base request's need-login flag, so the request is not tied to a signed-in
        // account.
        setNeedLogin(false);
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(IntegralEntity.class);
    }

    @NonNull
    @Override
    public String getPath() {
        return "apiv1/kvconfig/items/wscnintegral";
    }

}
