package com.qualeno.liveroom.sub.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.liveroom.sub.model.LiveRoomDescEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * Loads a room's description (title, times, host, guests) by the "nid" of the bundle; a null
 * bundle asks for no room and the server answers with its error.
 */
public class LiveRoomDescApi extends ParamRequest<LiveRoomDescEntity> {
    private final String nid;

    public LiveRoomDescApi(RequestCallback<LiveRoomDescEntity> callback, Bundle bundle) {
        super(callback, bundle);
        nid = bundle == null ? "" : bundle.getString("nid", "");
    }

    @Override
    public String getUrl() {
        return "apiv1/content/newsrooms/" + nid + "/description";
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(LiveRoomDescEntity.class);
    }
}
