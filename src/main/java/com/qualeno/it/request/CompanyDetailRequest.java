/*
 * Requests one company's detail record by theme id; the JSON reply is parsed into a CompanyEntity
 * and passed to the given callback.
 */
package com.qualeno.it.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.it.model.CompanyEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class CompanyDetailRequest extends ParamRequest<CompanyEntity> {
    private String themeId;

    public CompanyDetailRequest(RequestCallback<CompanyEntity> callback, String themeId) {
        super(callback);
        this.themeId = themeId;
    }

    @Override
    public String getRequestUrl() {
        // The theme id is appended verbatim as the only query parameter.
        return "apiv1/kechuang_board/company_data/detail?theme_id=" + themeId;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(CompanyEntity.class);
    }
}
