/*
 * Unwraps a response whose payload sits under an "item" key and hands that inner JSON to
 * JsonModelParser, which builds a NewCommentEntity.
 */
package com.qualeno.newsdetail.Sub.request;

import com.pelviza.network.ParseException;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;
import com.qualeno.rpc.JsonModelParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser: 评论
 */

public class NewCommentParser extends JsonModelParser {
    public NewCommentParser() {
        super(NewCommentEntity.class);
    }

    @Override
    public Object parse(String response) throws ParseException {
        try {
            JSONObject object = new JSONObject(response);
            // optString yields "" when "item" is absent. If the response is not a JSON object, the
            // exception is caught and the original text is parsed unchanged.
            response = object.optString("item");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.parse(response);
    }


}
