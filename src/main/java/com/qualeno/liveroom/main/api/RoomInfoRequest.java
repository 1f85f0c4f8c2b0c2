/*
 * Fetches one newsroom's details by the nid in its bundle and parses them into a LiveRoomEntity.
 * The constructor with a callback and the one without both read the nid, set a 2000 timeout and
 * disable caching. As a result, room data is not reused from cache.
 */
package com.qualeno.liveroom.main.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.liveroom.main.model.LiveRoomEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class RoomInfoRequest extends ParamRequest<LiveRoomEntity> {
    private String nid;

    public RoomInfoRequest(RequestCallback<LiveRoomEntity> requestCallback, Bundle args) {
        super(requestCallback, args);
        nid = args.getString("nid");
        setTimeout(2000L);
        setShouldCache(false);
    }

    public RoomInfoRequest(Bundle args){
        super(args);
        nid = args.getString("nid");
        setTimeout(2000L);
        setShouldCache(false);
    }

    @Override
    public String getUrl() {
        return "apiv1/content/newsrooms/" + nid;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Asks the server to include both theme and premium-theme data in the room payload.
        params.put("accept_theme", "theme,premium-theme");
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(LiveRoomEntity.class);
    }
}
