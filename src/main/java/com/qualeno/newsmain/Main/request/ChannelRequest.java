/*
 * Describes the channel-list request. It sets the API path, the query parameters naming which
 * channel types and route the client accepts, and a parser that maps the JSON reply to
 * ChannelEntity. The request is marked cacheable and has a long connection timeout.
 */
package com.qualeno.newsmain.Main.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.pelviza.network.core.NetworkRequest;
import com.qualeno.newsmain.Main.model.ChannelEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.rpc.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ChannelRequest extends ParamRequest<ChannelEntity> {


    public ChannelRequest(RequestCallback<ChannelEntity> listener) {
        super(listener);
        // 2 * 60 * 1000 = 120000 ms, a two-minute timeout.
        setConnectionTimeOut(2 * 60 * 1000L);
    }

    @Override
    public NetworkRequest createRequest() {
        // Relies on the base class building a StringRequest; any other type would make this cast
        // throw.
        StringRequest stringRequest = (StringRequest) super.createRequest();
        // Cacheable, so ChannelPresenter's refreshChannels can ask for a cache-first answer.
        stringRequest.setCacheable(true);
        return stringRequest;
    }

    @Override
    public String getPath() {
        return "apiv1/channel/channels";
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> para = new HashMap<>();

        // A comma-separated list of the channel kinds the server may include in its reply.
        para.put("accept", "theme,columns,car,recommend,interactives,astockchannel,kechuang,recommendations");
        para.put("accept_route", "https://portal.example/carousel-news");
        return para;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(ChannelEntity.class);
    }

}
