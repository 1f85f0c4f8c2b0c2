/*
 * Fetches the company data filter conditions from a key-value config endpoint, parsed by
 * SearchFilterParser into a list of SearchFilterListEntity.
 */
package com.qualeno.it.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.it.model.SearchFilterListEntity;
import com.qualeno.rpc.ParamRequest;

import java.util.List;

public class SearchFilterRequest extends ParamRequest<List<SearchFilterListEntity>> {
    @Override
    public BulletinParserResult getParser() {
        return new SearchFilterParser();
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/kvconfig/items/companydatacondition";
    }
}
