/*
 * Fetches the hot search terms as a plain list of strings. The limit of 8 is fixed in the URL's
 * query string rather than added through buildParams.
 */
package com.qualeno.member.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.ListResponseParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;

public class HotSearchRequest extends ParamRequest<ArrayList<String>> {

    public HotSearchRequest(RequestCallback<ArrayList<String>> callback) {
        super(callback);
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new ListResponseParser(String.class);
    }

    @Override
    public String buildUrl() {
        return "apiv1/search/hotsearch?limit=8";
    }
}
