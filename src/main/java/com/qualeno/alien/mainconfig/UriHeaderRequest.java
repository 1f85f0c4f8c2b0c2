/*
 * Requests header data for a page uri and parses the reply as a String.
 */
package com.qualeno.alien.mainconfig;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class UriHeaderRequest extends ParamRequest<String> {

    private String uri;

    public UriHeaderRequest(RequestCallback<String> callback, String uri) {
        super(callback);
        this.uri = uri;
    }

    @Override
    public String getUrl() {
        // Unlike the relative paths used by the other requests, this URL starts with
        // ApiConfig.apiHost. The uri is concatenated into the query unchanged.
        return ApiConfig.apiHost + "/header?uri=" + uri;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(String.class);
    }
}
