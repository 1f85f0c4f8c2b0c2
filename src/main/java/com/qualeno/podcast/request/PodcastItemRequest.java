/*
 * Requests the details of one audition entry by id and parses the JSON reply into a
 * PodcastItemEntity for the callback.
 */
package com.qualeno.podcast.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.podcast.model.PodcastItemEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * 播报详情
 */
public class PodcastItemRequest extends ParamRequest<PodcastItemEntity> {
    String itemId;

    public PodcastItemRequest(RequestCallback<PodcastItemEntity> callback, String itemId) {
        super(callback);
        this.itemId = "";
        this.itemId = itemId;
    }

    @Override
    public String getRequestUrl() {
        // The id becomes the last path segment, so id 42 yields apiv1/content/auditions/42.
        return "apiv1/content/auditions/" + itemId;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(PodcastItemEntity.class);
    }
}
