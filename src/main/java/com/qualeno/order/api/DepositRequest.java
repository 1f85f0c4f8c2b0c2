/*
 * Sends a transfer request whose JSON body holds only an integer amount from the Bundle, and
 * parses the reply into DepositResultEntity.
 */
package com.qualeno.order.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.order.model.DepositResultEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONObject;

public class DepositRequest extends BaseRequest {
    public DepositRequest(RequestCallback callback, Bundle parameter) {
        super(callback, parameter);
    }

    @Override
    public JSONObject getRequestBody() {
        JSONObject json = new JSONObject();
        try {
            // A missing amount key gives getInt's default of 0, so the body then carries amount 0;
            // no other Bundle key goes into the body.
            json.put("amount", bundle.getInt("amount"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(DepositResultEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store2/transfer/transfer";
    }
}
