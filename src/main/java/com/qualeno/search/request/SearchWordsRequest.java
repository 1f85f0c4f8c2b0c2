/*
 * Requests the hot-search word list from apiv1/search/hotsearch, capped at 8 by its query string.
 * ListResponseParser parses the result as a list of String, and the callback receives an
 * ArrayList<String>.
 */
package com.qualeno.search.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.ListResponseParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;

public class SearchWordsRequest extends ParamRequest<ArrayList<String>>{

    public SearchWordsRequest(RequestCallback<ArrayList<String>> callback) {
        super(callback);
    }

    @Override
    public BulletinParserResult getParser() {
        return new ListResponseParser(String.class);
    }

    @Override
    public String getPath() {
        return "apiv1/search/hotsearch?limit=8";
    }

}
