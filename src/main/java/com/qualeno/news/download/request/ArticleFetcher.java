/*
 * Request for one article's detail, parsed into NewsDetailEntity. The constructor tags it with the
 * current account's user id and sets a timeout of 1000, and getParams always adds extract=1.
 */
package com.qualeno.news.download.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.account.main.Manager.WSCNAccountHelper;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class ArticleFetcher extends  ParamRequest<NewsDetailEntity> {
    private String newsId;

    public ArticleFetcher(String id) {
        this.newsId  = id;
        // The user id is read once, when the request is constructed, so an account change
        // afterwards does not reach this request.
        setUserId(WSCNAccountHelper.getInstance().getUserId());
        setTimeout(1000L);
    }

    @Override
    public String getUrl() {
        return "apiv1/"+ StringFormatUtils.format("content/articles/%s",newsId );
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("extract", String.valueOf(1));
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(NewsDetailEntity.class);
    }
}
