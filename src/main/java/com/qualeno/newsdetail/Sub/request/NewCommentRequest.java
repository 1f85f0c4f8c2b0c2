package com.qualeno.newsdetail.Sub.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;
import com.qualeno.rpc.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a comment from the comment box: on the article ("nid", "type") by default, or, when the
 * box was opened on a comment (NewCommentEntity.getDialogBundle), a reply to the "url" it names
 * with the comment ids it carries. The answer is the comment as saved.
 */
public class NewCommentRequest extends BaseRequest<NewCommentEntity> {

    private final Bundle args;

    public NewCommentRequest(Bundle args) {
        super(args);
        this.args = args;
    }

    @Override
    public String getUrl() {
        // a screen's bundle carries the link it was opened by under the same name: that is no reply path
        String url = args.getString("url", "");
        return "apiv1/" + (url.isEmpty() || url.contains("://") ? "commentv2/comments/create" : url);
    }

    @Override
    public JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("content", args.getString("content"));
            String type = args.getString("resource_type");
            body.put("resource_type", TextUtils.isEmpty(type) ? args.getString("type", "article") : type);
            if (args.containsKey("resource_id")) {
                body.put("resource_id", args.getLong("resource_id"));
            } else {
                body.put("resource_id", Long.parseLong(args.getString("nid", "0")));
            }
            for (String key : new String[]{"root_comment_id", "reply_to_user_id"}) {
                if (args.containsKey(key)) {
                    body.put(key, args.getLong(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public BulletinParserResult getParser() {
        return new NewCommentParser();
    }
}
