/*
 * Requests one page of the followed-themes stream from a fixed path. It sends a limit of 10,
 * accepts only article and live content, uses a fixed category and takes the cursor from the
 * arguments. The reply is read by ColumnListParser.
 */
package com.qualeno.follow.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.follow.model.ColumnListEntity;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class ColumnListRequest extends ParamRequest<ColumnListEntity> {

    private String cursor;

    public ColumnListRequest(Bundle arguments) {
        super(arguments);
        // The cursor is read once here, so each page needs a new request object.
        cursor = arguments.getString("cursor", "");
    }

    @Override
    public Map<String, String> getRequestParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("limit", "10");
        map.put("cursor", cursor);
        map.put("accept", "article,live");
        map.put("category", "renwuzhuanlan");
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new ColumnListParser();
    }

    @Override
    public String getUrl() {
        return "apiv1/content/myfollowed/themes/stream";
    }
}
