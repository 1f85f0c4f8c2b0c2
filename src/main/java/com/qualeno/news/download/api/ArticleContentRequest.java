/*
 * Request whose URL asks for one article's content with extract=1, using the id from the bundle's
 * "nid" entry; the result type is a plain String.
 */
package com.qualeno.news.download.api;

import android.os.Bundle;

import com.qualeno.rpc.ParamRequest;

//获取文章内容
public class ArticleContentRequest extends ParamRequest<String> {
    private String articleNid;

    public ArticleContentRequest(Bundle bundle) {
        super(null, bundle);
        articleNid = bundle.getString("nid");
    }

    @Override
    public String getUrl() {
        return "apiv1/"+ String.format("content/articles/%s?extract=1", articleNid);
    }
}
