/*
 * Builds a JSON body from the bundle's content and the image list and posts it to the create
 * endpoint. The images are turned into fastjson text and read back as an org.json array.
 */
package com.qualeno.news.qa.api;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.qualeno.global.model.comment.DiscussImageEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Posts a question: the bundle's content and the uploaded images ({uri, width, height}). */
public class CreateQuestionRequest extends BaseRequest<String> {
    private final List<DiscussImageEntity> images;

    public CreateQuestionRequest(Bundle bundle, List<DiscussImageEntity> images, RequestCallback<String> callback) {
        super(callback, bundle);
        this.images = images;
    }

    @Override
    public JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("content", bundle.getString("content"));
            // The round trip through fastjson text makes images a real array in the body instead
            // of a quoted string; a null list becomes "null", which JSONArray rejects.
            body.put("images", new JSONArray(JSON.toJSONString(images)));
        } catch (Exception e) {
            // On failure the body keeps whatever was put before the error, and that partial body
            // is still returned.
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public String getUrl() {
        return "apiv1/qa/questions/create";
    }
}
