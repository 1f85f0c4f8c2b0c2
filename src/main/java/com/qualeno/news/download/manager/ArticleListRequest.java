/*
 * Builds the request for the article list: it sends fixed limit and category parameters to a
 * relative endpoint path, parses the JSON reply into a DownloadListEntity, and passes the result
 * to the callback given to the constructor.
 */
package com.qualeno.news.download.manager;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.news.download.DownloadConfig;
import com.qualeno.news.download.model.DownloadListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class ArticleListRequest extends ParamRequest<DownloadListEntity> {
    /**
     * Read once from DownloadConfig.ARTICLE_LIMIT when the request is created, and stored as a
     * string because every parameter value in the map is a string.
     */
    private String limit = String.valueOf(DownloadConfig.ARTICLE_LIMIT);
    public ArticleListRequest(RequestCallback<DownloadListEntity> requestCallback) {
        super(requestCallback);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("limit",limit);
        params.put("category","global");
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(DownloadListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/content/articles";
    }
}
