/*
 * Requests theme columns from a fixed path, passing the limit and cursor strings from the
 * arguments plus an is_follow_themes flag. The reply is parsed by ColumnListParser into the same
 * ColumnListEntity the stream request uses.
 */
package com.qualeno.follow.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.follow.model.ColumnListEntity;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class ColumnThemeListRequest extends ParamRequest<ColumnListEntity> {

    private String cursor;
    private String limit;
    private boolean isFollow;

    public ColumnThemeListRequest(Bundle arguments) {
        super(arguments);
        this.cursor = arguments.getString("cursor");
        this.limit = arguments.getString("limit");
        // isFollow defaults to false and is sent as the text true or false.
        isFollow = arguments.getBoolean("isFollow", false);
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", limit);
        map.put("cursor", cursor);
        map.put("is_follow_themes", String.valueOf(isFollow));
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new ColumnListParser();
    }

    @Override
    public String getUrl() {
        return "apiv1/content/themes/columns";
    }
}
