/*
 * Builds a request for one page of comments on the id in "nid", with the id placed in the path,
 * e.g. "42" gives apiv1/commentv2/42/comments. Missing arguments fall back to an empty cursor,
 * type "article" and limit "20". The JSON response becomes a NewCommentListEntity.
 */
package com.qualeno.newsdetail.Main.comment;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class CommentListRequest extends ParamRequest<NewCommentListEntity> {

    private String articleId;
    private String cursor;
    private String type;
    private String limit;

    public CommentListRequest(RequestCallback<NewCommentListEntity> requestCallback, Bundle arguments) {
        super(requestCallback, arguments);
        cursor = arguments.getString("cursor","");
        articleId = arguments.getString("nid");
        type = arguments.getString("type","article");
        limit = arguments.getString("limit","20");
    }

    @Override
    public String getUrl() {
        return "apiv1/" + String.format("commentv2/%s/comments", articleId);
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("cursor", cursor);
        // first_page is "true" exactly when the cursor is empty, which is also the value used when
        // no cursor is passed.
        params.put("first_page", String.valueOf(TextUtils.isEmpty(cursor)));// 是否是第一页
        params.put("time_desc", String.valueOf(true));
        params.put("type", type);
        params.put("limit", limit);
        // Only the "theme" type adds accept=discuss; other types leave the key out.
        if (TextUtils.equals("theme", type)) {
            params.put("accept", "discuss");
        }
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
       return new JsonModelParser(NewCommentListEntity.class);
    }
}
