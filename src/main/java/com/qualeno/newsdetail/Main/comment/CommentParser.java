/*
 * Unwraps the "item" field of a comment response and hands that string to JsonModelParser to build
 * a NewCommentEntity.
 */
package com.qualeno.newsdetail.Main.comment;

import com.pelviza.network.ParseException;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;
import com.qualeno.rpc.JsonModelParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论result Parser
 */
public class CommentParser extends JsonModelParser {

    public CommentParser() {
        super(NewCommentEntity.class);
    }

    @Override
    public Object parse(String s) throws ParseException {
        try {
            // If the input is not valid JSON, the error is printed and the unchanged string is
            // parsed instead.
            s = new JSONObject(s).optString("item");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.parse(s);
    }
}
