/*
 * Requests one page of the company list, using the base parameters built from the extras plus a
 * fixed page size, and parses the reply into a CompanyListEntity.
 */
package com.qualeno.it.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.it.model.CompanyListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class CompanyListRequest extends ParamRequest<CompanyListEntity> {
    public CompanyListRequest(Bundle extras) {
        super(extras);
    }

    @Override
    public Map<String, String> getRequestParams() {
        HashMap<String, String> map = getBaseParams();
        // Put after the base parameters, so this 25 replaces any limit they already hold.
        map.put("limit", "25");
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(CompanyListEntity.class);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/kechuang_board/company_data";
    }

}
