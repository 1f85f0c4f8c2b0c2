/*
 * Posts a new top-level comment to the fixed comments/create endpoint, with no reply support. The
 * body holds the content, the resource type and a numeric resource id. NewCommentParser parses the
 * response, unwrapping its "item" object.
 */
package com.qualeno.newsdetail.Sub.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;
import com.qualeno.rpc.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api: 评论： 发送评论
 */

public class NewsDetailRequest extends BaseRequest<NewCommentEntity> {
    private String content;
    /**
     * Stays 0 when nid is missing or not an int, because the parse failure is caught in the
     * constructor.
     */
    private int articleId;
    private String resourceType;

    public NewsDetailRequest(Bundle args) {
        super(args);
        content = args.getString("content");
        try {
            // nid "123" stores 123, while "" or "12a" throws, is logged, and leaves 0.
            articleId = Integer.parseInt(args.getString("nid", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        resourceType = args.getString("type", "article");
    }


    @Override
    public JSONObject getJsonBody() {

        JSONObject object = new JSONObject();
        try {
            object.put("content", content);
            object.put("resource_type", resourceType);
            // Sent as a JSON number, unlike the string nid held in the Bundle.
            object.put("resource_id", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public BulletinParserResult getParser() {
        return new NewCommentParser();
    }

    @Override
    public String getUrl() {
        return "apiv1/commentv2/comments/create";
    }
}
