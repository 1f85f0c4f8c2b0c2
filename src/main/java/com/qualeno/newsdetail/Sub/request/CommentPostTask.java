/*
 * Builds a request that submits a comment on an article or other resource, reading every input
 * from the Bundle once in the constructor. getUrl and getJsonBody both branch on replyId, where -1
 * means no reply target. CommentParser turns the response into a NewCommentEntity.
 */
package com.qualeno.newsdetail.Sub.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsdetail.Main.comment.CommentParser;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api: 评论： 发送评论
 */

public class CommentPostTask extends BaseRequest<NewCommentEntity> {
    private String content;
    private String articleId;
    /**
     * -1 is the sentinel for no reply target, and it is also the default when the Bundle has no
     * replyId.
     */
    private int replyId;
    private String resourceType;

    public CommentPostTask(RequestCallback<NewCommentEntity> callback, Bundle args) {
        super(callback, args);
        content = args.getString("content");
        replyId = args.getInt("replyId", -1);
        articleId = args.getString("nid", "");
        resourceType = args.getString("type", "article");

    }

    @Override
    public String getUrl() {
        // The endpoint depends only on whether replyId differs from -1. With replyId 5 this
        // returns the comments/create path; with the default -1 it returns the reply/create path.
        return replyId != -1 ? "apiv1/commentv2/comments/create" : "apiv1/commentv2/comments/reply/create";
    }

    @Override
    public JSONObject getJsonBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("content", content);
            object.put("resource_type", resourceType);
            // nid must be decimal text. The default empty string, or any non-numeric value, makes
            // Long.valueOf throw NumberFormatException, and the JSONException catch below does not
            // handle that exception.
            object.put("resource_id", Long.valueOf(articleId));

            // reply_to_id is added only when a reply id was supplied, so other bodies carry just
            // content, resource_type and resource_id.
            if (replyId != -1) {
                object.put("reply_to_id", replyId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public BulletinParserResult getParser() {
        return new CommentParser();
    }
}
