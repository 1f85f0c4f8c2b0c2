/*
 * Requests the audition entries for one date and parses the JSON reply into a PodcastByDateEntity
 * for the callback.
 */
package com.qualeno.podcast.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.podcast.model.PodcastByDateEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * 根据指定日期获取相应播报
 */
public class PodcastByDateRequest extends ParamRequest<PodcastByDateEntity> {

    private String date;

    public PodcastByDateRequest(RequestCallback<PodcastByDateEntity> callback, String date) {
        super(callback);
        this.date = date;
    }

    @Override
    public String getRequestUrl() {
        // The date string goes into the query exactly as given to the constructor.
        return "apiv1/content/auditions" + "?date=" + date;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(PodcastByDateEntity.class);
    }


}
