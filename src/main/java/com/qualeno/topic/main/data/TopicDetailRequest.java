/*
 * Describes the request for one topic's detail. The topic id comes from the "nid" key of the
 * bundle and forms the request path, and the JSON reply is parsed into a TopicEntity.
 */
package com.qualeno.topic.main.data;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.topic.main.model.TopicEntity;

public class TopicDetailRequest extends ParamRequest<TopicEntity> {
    private String nodeId;

    public TopicDetailRequest(Bundle bundle) {
        super(bundle);
        // A bundle without "nid" leaves nodeId null, and the concatenation in getUrl then writes
        // it as "null".
        nodeId = bundle.getString("nid");
    }

    @Override public String getUrl() {
        return "apiv1/content/topics/" + nodeId;
    }

    @Override public BulletinParserResult createParser() {
        return new JsonModelParser(TopicEntity.class);
    }
}
