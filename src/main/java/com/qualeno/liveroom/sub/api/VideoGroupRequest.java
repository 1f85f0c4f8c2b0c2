/*
 * Fetches the video group list, sending the bundle entries as parameters and parsing the reply
 * into a group list entity.
 */
package com.qualeno.liveroom.sub.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.liveroom.sub.model.VideoGroupListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.Map;

public class VideoGroupRequest extends ParamRequest<VideoGroupListEntity> {

    @Override
    public Map<String, String> getRequestParams() {
        return getBundleParams();
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(VideoGroupListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/content/video/group/list";
    }

}
