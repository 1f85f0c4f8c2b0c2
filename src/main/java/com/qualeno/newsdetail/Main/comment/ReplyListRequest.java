/*
 * Fetches one page of replies for the id in "nid" from apiv1/commentv2/comments/<nid> and parses
 * it into an IntCommentListEntity.
 */
package com.qualeno.newsdetail.Main.comment;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.model.comment.IntCommentListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class ReplyListRequest extends ParamRequest<IntCommentListEntity> {

    private String articleId;
    private String cursor;


    public ReplyListRequest(Bundle arguments) {
        super(arguments);
        articleId = arguments.getString("nid");
        // Without a "cursor" key this is null, and it goes into the parameters as null.
        cursor = arguments.getString("cursor");
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> par = new HashMap<>();
        par.put("cursor", cursor);
        // The page size is fixed at 25; a limit in the arguments is not read.
        par.put("limit", String.valueOf(25));
        return par;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(IntCommentListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/" + "commentv2/comments/" + articleId;
    }
}
