/*
 * Fetches the video topic main page with a limit of four topics, parsed into a topic list entity.
 */
package com.qualeno.liveroom.sub.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.liveroom.sub.model.VideoTopicListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.Map;

public class VideoTopicRequest extends ParamRequest<VideoTopicListEntity> {
    public VideoTopicRequest(){
        // The limit goes into the inherited bundle, so getBundleParams sends it with any other
        // entries.
        bundle.putString("limit","4");
    }
    @Override
    public Map<String, String> getRequestParams() {
        return getBundleParams();
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(VideoTopicListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/content/video/group/mainpage";
    }

}
