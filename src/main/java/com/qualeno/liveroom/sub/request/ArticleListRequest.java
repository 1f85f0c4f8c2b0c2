/*
 * Fetches the news of one newsroom page by page. The id, page size and cursor are read once from
 * the bundle when the request is built. The limit defaults to 20 and the cursor to an empty
 * string, so a bundle without them asks for the first page of 20. Only cursor and limit are sent
 * as parameters; other bundle entries are not forwarded.
 */
package com.qualeno.liveroom.sub.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.liveroom.sub.model.article.ArticleListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class ArticleListRequest extends ParamRequest<ArticleListEntity> {

    private String nid;
    private int limit;
    private String cursor;

    public ArticleListRequest(RequestCallback<ArticleListEntity> callback, Bundle bundle) {
        super(callback,bundle);
        nid = bundle.getString("nid");
        limit = bundle.getInt("limit", 20);
        cursor = bundle.getString("cursor", "");
    }

    @Override
    public String getUrl() {
        // The newsroom id goes into the path, which is passed through the formatter with no
        // arguments.
        return "apiv1/" + StringFormatUtils.format("content/newsrooms/" + nid + "/news", new Object[0]);
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("cursor", cursor);
        params.put("limit", String.valueOf(limit));
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(ArticleListEntity.class);
    }

}
