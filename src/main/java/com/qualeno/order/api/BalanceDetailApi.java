/*
 * Requests one page of balance history, sending a page size and a cursor taken from the Bundle,
 * and parses the reply into BalanceDetailListEntity.
 */
package com.qualeno.order.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.order.model.BalanceDetailListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取余额明细接口
 */
public class BalanceDetailApi extends ParamRequest<BalanceDetailListEntity> {
    private int limit;
    private String cursor;

    public BalanceDetailApi(ListResponseCallback<BalanceDetailListEntity> callback, Bundle bundle) {
        super(callback, bundle);
        // Missing keys default to 20 rows and an empty cursor. getString with a default also
        // returns the default when the key maps to null, so cursor is never null.
        limit = bundle.getInt("limit", 20);
        cursor = bundle.getString("cursor", "");
    }

    @Override
    public Map<String, String> getRequestParams() {
        // A fresh map is built, so only limit and cursor are sent and any other Bundle keys are
        // left out.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("limit", String.valueOf(limit));
        parameters.put("cursor", cursor);
        return parameters;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(BalanceDetailListEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store/pay/historybills";
    }
}
