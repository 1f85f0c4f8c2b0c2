/*
 * Fetches the channel configuration list from a key-value config endpoint with caching turned off.
 * ListResponseParser maps each element to a ThemeChannelOuterEntity.
 */
package com.qualeno.theme.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.ListResponseParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.entity.ThemeChannelOuterEntity;

import java.util.ArrayList;

public class ThemeChannelRequest extends ParamRequest<ArrayList<ThemeChannelOuterEntity>> {

    public ThemeChannelRequest(RequestCallback<ArrayList<ThemeChannelOuterEntity>> callback) {
        super(callback);
        setCacheEnabled(false);
    }
    @Override
    public BulletinParserResult getParser() {
        // The parser is given the element class, and the request's result type is an ArrayList of
        // that class.
        return new ListResponseParser(ThemeChannelOuterEntity.class);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/kvconfig/items/wscnthemelevel";
    }
}
