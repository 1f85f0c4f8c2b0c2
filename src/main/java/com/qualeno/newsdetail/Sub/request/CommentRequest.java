/*
 * Fetches one page of comments for a resource and parses it into NewCommentListEntity. All inputs
 * come from the Bundle in the constructor. getUrl puts the article id in the path, while getParams
 * carries paging, ordering and filtering.
 */
package com.qualeno.newsdetail.Sub.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Api 评论： 获取评论
 */

public class CommentRequest extends ParamRequest<NewCommentListEntity> {
    private String resourceType;

    private boolean isHot;

    /**
     * Paging cursor; the empty default is sent as an empty value.
     */
    private String cursor;

    private String articleId;

    private int limit;

    private String likeSort;

    public CommentRequest(Bundle args) {
        super(args);
        cursor = args.getString("cursor", "");
        articleId = args.getString("nid");
        resourceType = args.getString("type", "article");
        isHot = args.getBoolean("is_hot", false);
        limit = args.getInt("limit", 20);
        likeSort = args.getString("like_sort", "");
    }

    @Override
    public String getUrl() {
        // For nid "42" this yields "apiv1/commentv2/42/comments".
        return "apiv1/" + String.format("commentv2/%s/comments", articleId);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("cursor", cursor);
        // time_desc is sent as "true" on every call and cannot be configured.
        map.put("time_desc", String.valueOf(true));
        map.put("type", resourceType);
        map.put("limit", String.valueOf(limit));
        // is_hot is left out rather than sent as "false", so the parameter appears only when the
        // Bundle asked for hot comments.
        if (isHot) {
            map.put("is_hot", String.valueOf(isHot));
        }
        // like_sort is always sent, as an empty string when the Bundle lacks it.
        map.put("like_sort", likeSort);
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(NewCommentListEntity.class);
    }
}
