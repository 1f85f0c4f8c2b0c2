/*
 * Lists the audio items of one premium topic, sorted by display time, into a
 * PremiumAudioListEntity, with caching and no retry.
 */
package com.qualeno.premium.main.request;

import android.os.Bundle;

import com.qualeno.podcast.model.PremiumAudioListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class PremiumAudioListRequest extends ParamRequest<PremiumAudioListEntity> {
    private String id;

    public PremiumAudioListRequest(RequestCallback<PremiumAudioListEntity> callback, Bundle bundle) {
        super(callback, bundle);
        this.id = bundle.getString("id");
        // The cache time is 60 * 1000 = 60,000.
        setCacheTime(60 * 1000);
        setRetryEnabled(false);
    }

    @Override
    public String getPath() {
        // The sort is written into the path, not the params. Example: id "7" gives
        // "apiv1/premium/topics/audio/7?sort=+display_time".
        return "apiv1/premium/topics/audio/" + this.id + "?sort=+display_time";
    }

    @Override
    public com.pelviza.network.parser.BulletinParserResult createParser() {
        return new JsonModelParser<>(PremiumAudioListEntity.class);
    }
}
