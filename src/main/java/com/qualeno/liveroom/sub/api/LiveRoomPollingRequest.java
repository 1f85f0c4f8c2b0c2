/*
 * Polls one newsroom by the "nid" read from the bundle. The id is put into the path, so a missing
 * nid becomes the text "null" in the URL.
 */
package com.qualeno.liveroom.sub.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.liveroom.sub.model.LiveRoomPollingEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class LiveRoomPollingRequest extends ParamRequest<LiveRoomPollingEntity> {
    private String nid;

    public LiveRoomPollingRequest(RequestCallback<LiveRoomPollingEntity> callback, Bundle bundle) {
        super(callback,bundle);
        nid = bundle.getString("nid");
    }

    @Override
    public String getUrl() {
        return "apiv1/content/newsrooms/" + nid + "/polling";
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(LiveRoomPollingEntity.class);
    }
}
