/*
 * Sends an article score to the same rating path that ArticleRatingRequest reads. For nid "123"
 * and score "4" the JSON body is {"score": 4, "id": 123}.
 */
package com.qualeno.newsdetail.Main.comment;

import android.os.Bundle;

import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitRatingRequest extends BaseRequest<String> {

    private int articleId;
    private int score;

    public SubmitRatingRequest(RequestCallback<String> callback, Bundle parameters) {
        super(callback, parameters);
        // Both values arrive as strings and are parsed here, so a missing or non-numeric nid or
        // score throws NumberFormatException in the constructor.
        articleId = Integer.parseInt(parameters.getString("nid"));
        score = Integer.parseInt(parameters.getString("score"));
    }

    @Override
    public JSONObject getJsonBody() {
        JSONObject output = new JSONObject();
        try {
            output.put("score", score);
            output.put("id", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return output;
    }

    @Override
    public String getUrl() {
        return "apiv1/udata/rating/articles";
    }
}
