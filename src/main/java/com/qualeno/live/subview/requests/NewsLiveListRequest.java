package com.qualeno.live.subview.requests;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.live.Main.model.CalendarRefreshState;
import com.qualeno.live.subview.model.NewsLiveListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.Map;

/**
 * 快讯列表: one page of a channel's live feed, newest first. The bundle carries channel, limit
 * and cursor; with "only important" on (CalendarRefreshState) it asks for items of score 2 and up.
 * The answer's op_cursor is where the push stream goes on from.
 */
public class NewsLiveListRequest extends ParamRequest<NewsLiveListEntity> {

    public NewsLiveListRequest(Bundle bundle) {
        super(bundle);
    }

    @Override
    public String getPath() {
        return "apiv1/content/lives";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = getBundleParams();
        if (CalendarRefreshState.INSTANCE.isRefreshPending()) {
            params.put("score", "2");
        }
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(NewsLiveListEntity.class);
    }
}
