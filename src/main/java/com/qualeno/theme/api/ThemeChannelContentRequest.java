/*
 * Loads themes for a reading channel. getRequestParams turns the channel's level-2 keys, or else
 * its level-1 key, into the categories parameter. ThemeListParser receives the same channel when
 * it parses the List<Parcelable> result, and the constructor turns caching off.
 */
package com.qualeno.theme.api;

import android.os.Parcelable;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.entity.ThemeChannelEntity;
import com.qualeno.theme.entity.ThemeChannelOuterEntity;
import com.qualeno.theme.parser.ThemeListParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阅读标签+分类的内容请求
 */

public class ThemeChannelContentRequest extends ParamRequest<List<Parcelable>> {

    /**
     * Read by both getRequestParams and getParser; it may be null, which sends an empty categories
     * value.
     */
    ThemeChannelOuterEntity channel;

    public ThemeChannelContentRequest(RequestCallback<List<Parcelable>> callback, ThemeChannelOuterEntity entity) {
        super(callback);
        this.channel = entity;
        setCacheEnabled(false);
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        // Level-2 keys win whenever at least one exists; level1 is used only when level2 is null
        // or empty.
        if (channel != null && channel.level2 != null && channel.level2.size() > 0) {
            for (ThemeChannelEntity entity : channel.level2) {
                // Each key is followed by a comma, so keys "a" and "b" give "a,b,".
                builder = builder.append(entity.key).append(",");
            }
        } else if (channel != null && channel.level1 != null) {
            builder.append(channel.level1.key);
        }
        // An empty string is sent when channel is null or has neither level.
        params.put("categories", builder.toString());
        params.put("limit", "5");
        params.put("accept", "theme,premium-theme");
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new ThemeListParser(channel);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/content/categories/themes";
    }
}
