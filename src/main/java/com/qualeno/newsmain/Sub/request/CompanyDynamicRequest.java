/*
 * Fetches company updates from the kechuang_board company_dynamic endpoint into a
 * CompanyListEntity. Its parameters never change: limit "3" and order_by "published_at_desc". No
 * Bundle or constructor input can alter them.
 */
package com.qualeno.newsmain.Sub.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsmain.Sub.model.CompanyListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class CompanyDynamicRequest extends ParamRequest<CompanyListEntity> {
    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", "3");
        map.put("order_by", "published_at_desc");
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(CompanyListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/kechuang_board/company_dynamic";
    }
}
