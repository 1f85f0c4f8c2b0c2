/*
 * Fetches one short video by the bundle's "nid", with or without a callback. Both constructors
 * read the same key, so the URL is the same either way.
 */
package com.qualeno.liveroom.sub.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.liveroom.sub.model.ShortVideoEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class ShortVideoRequest extends ParamRequest<ShortVideoEntity> {
    private String nid;

    public ShortVideoRequest(RequestCallback<ShortVideoEntity> callback, Bundle bundle) {
        super(callback,bundle);
        nid = bundle.getString("nid");
    }
    public ShortVideoRequest(Bundle bundle) {
        super(bundle);
        nid = bundle.getString("nid");
    }

    @Override
    public String getUrl() {
        return "apiv1/content/shortvideos/" + nid;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(ShortVideoEntity.class);
    }
}
