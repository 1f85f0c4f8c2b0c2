/*
 * Builds a one-off request that asks the server to increment one article's pageview counter,
 * tagging the source as android in the query string.
 */
package com.qualeno.global.api;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;

public class ArticlePageviewRequest extends ParamRequest<String> {
    private String articleId;

    public ArticlePageviewRequest(String articleId) {
        // Caching is off so each view reaches the server instead of a stored reply.
        setShouldCache(false);
        this.articleId = articleId;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "apiv1/" + StringFormatUtils.format("udata/pageview/articles/%s/inc?pv_source=android", new Object[]{articleId});
    }
}
