/*
 * Fetches the content directory of a topic group at a URL built from the group id and parses it
 * into a ContentDirectoryListEntity; no query parameters are added here.
 */
package com.qualeno.premium.sub.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.premium.sub.model.ContentDirectoryListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class TopicGroupRequest extends ParamRequest<ContentDirectoryListEntity> {

    public String groupId;

    public TopicGroupRequest(String groupId, RequestCallback<ContentDirectoryListEntity> callback) {
        super(callback);
        this.groupId = groupId;
    }

    public TopicGroupRequest(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getUrl() {

        // groupId is public and read only when the URL is built, so a change after construction
        // alters the path.
        return String.format("apiv1/premium/topic/groups/%s", groupId);
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(ContentDirectoryListEntity.class);
    }
}
