/*
 * Posts a caller-built JSON object to the user score endpoint with caching off.
 */
package com.qualeno.global.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.BaseRequest;

import org.json.JSONObject;

public class UserScoreRequest extends BaseRequest {
    private JSONObject body;
    public UserScoreRequest(JSONObject body) {
        this.body = body;
        setShouldCache(false);
    }

    @Override
    public JSONObject getJsonBody() {
        return body;
    }

    @Override
    public String getUrl() {
        return "apiv1/score/opt_user_score";
    }

    @Override
    public BulletinParserResult getParser() {
        // Returns null in place of a parser, so no reply model class is named for this request.
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
