/*
 * Network request for the videos of one video group, addressed by the nid in its argument bundle
 * and parsed into a LiveListEntity by a JSON model parser.
 */
package com.qualeno.liveroom.main.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.liveroom.sub.model.LiveListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class LiveVideoGroupRequest extends ParamRequest<LiveListEntity> {

    public LiveVideoGroupRequest(RequestCallback<LiveListEntity> requestCallback, Bundle args) {
        super(requestCallback, args);
    }

    @Override
    public String getUrl() {
        String pattern = "%scontent/video/group/%s/videos";
        // With nid abc the path becomes apiv1/content/video/group/abc/videos.
        return String.format(pattern, "apiv1/", bundle.getString("nid"));
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(LiveListEntity.class);
    }
}
