package com.qualeno.live.subview.requests;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.live.subview.model.LiveChannelEntity;
import com.qualeno.rpc.ListResponseParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;

/**
 * 快讯频道: the channels of the live tab in the server's order, from the "items" of the answer.
 */
public class LiveChannelRequest extends ParamRequest<ArrayList<LiveChannelEntity>> {

    public LiveChannelRequest(RequestCallback<ArrayList<LiveChannelEntity>> callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "apiv1/channel/live-channels";
    }

    @Override
    public BulletinParserResult getParser() {
        return new ListResponseParser<>(LiveChannelEntity.class, "items");
    }
}
