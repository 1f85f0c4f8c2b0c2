/*
 * Posts to the daily_recommend receive_free endpoint a JSON body holding article_ids as an array,
 * with the ids taken from the articleList integer list in the Bundle.
 */
package com.qualeno.member.api;

import android.os.Bundle;

import com.qualeno.rpc.BaseRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveFreeArticlesRequest extends BaseRequest<String> {

    private List<Integer> articleIds;

    public ReceiveFreeArticlesRequest(Bundle params) {
        super(params);
        articleIds = params.getIntegerArrayList("articleList");
    }


    @Override
    public JSONObject getRequestBody() {
        JSONObject map = new JSONObject();
        // A JSON error is printed and the object is returned as it stands.
        try {
            map.put("article_ids", new JSONArray(articleIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }


    @Override
    public String getPath() {
        return "apiv1/store2/daily_recommend/receive_free";
    }
}
