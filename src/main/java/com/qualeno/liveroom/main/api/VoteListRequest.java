package com.qualeno.liveroom.main.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.liveroom.main.model.VoteListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * Loads the votes of the room named by the bundle's "nid", beside the room's other reads under
 * apiv1/content/newsrooms/{nid}.
 */
public class VoteListRequest extends ParamRequest<VoteListEntity> {
    private final String nid;

    public VoteListRequest(RequestCallback<VoteListEntity> callback, Bundle bundle) {
        super(callback, bundle);
        nid = bundle == null ? "" : bundle.getString("nid", "");
    }

    @Override
    public String getUrl() {
        return "apiv1/content/newsrooms/" + nid + "/votes";
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(VoteListEntity.class);
    }
}
