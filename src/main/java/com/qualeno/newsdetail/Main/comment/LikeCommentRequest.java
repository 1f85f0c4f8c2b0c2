/*
 * Sends a like or an undo-like for the comment in the "id" argument, using method code 1, with
 * caching turned off.
 */
package com.qualeno.newsdetail.Main.comment;

import android.os.Bundle;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喜欢取消喜欢评论
 */
public class LikeCommentRequest extends BaseRequest<String> {

    private boolean isLike;
    private String interactiveId;
    private String commentId;
    private boolean isDiscussion;

    public LikeCommentRequest(Bundle parameters) {
        super(parameters);
        isLike = parameters.getBoolean("isLike");
        commentId = parameters.getString("id");
        interactiveId = parameters.getString("interactive_id");
        isDiscussion = parameters.getBoolean("isDiscussion", false);

        setCacheEnabled(false);

    }

    @Override
    public String getUrl() {
        // isLike true selects undo_like and false selects like; with id "9" and false the path is
        // apiv1/commentv2/comments/9/like.
        return StringFormatUtils.format("%scommentv2/comments/%s/%s", "apiv1/", commentId, isLike ? "undo_like" : "like");
    }

    @Override
    public JSONObject getJsonBody() {
        JSONObject json = new JSONObject();
        try {
            // The flag is sent as the string "true" or "false", not as a JSON boolean. It is
            // "false" when "isDiscussion" is absent.
            json.put("is_comment_reply", String.valueOf(isDiscussion));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
