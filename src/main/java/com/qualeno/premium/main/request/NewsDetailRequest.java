/*
 * Loads one article by id into a NewsDetailEntity. It asks for extract=1 and accepts both the
 * theme and premium-theme variants.
 */
package com.qualeno.premium.main.request;

import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailRequest extends ParamRequest<NewsDetailEntity> {
    private String articleId;

    /**
     * Uses ParamRequest's no-argument constructor, so no callback is set here.
     */
    public NewsDetailRequest(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public String getPath() {
        // Example: articleId "123" gives "apiv1/content/articles/123".
        return "apiv1/" + StringFormatUtils.format("content/articles/%s", new Object[]{this.articleId});
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap();
        params.put("extract", String.valueOf(1));
        params.put("accept_theme", "theme,premium-theme");
        return params;
    }

    @Override
    public com.pelviza.network.parser.BulletinParserResult createParser() {
        return new JsonModelParser<>(NewsDetailEntity.class);
    }
}
