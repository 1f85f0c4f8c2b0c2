/*
 * Queries the favorite status of articles, passing the ids as a single "ids" parameter. The result
 * is cached for one second and no toast is shown.
 */
package com.qualeno.newsdetail.Sub.request;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Api: 文章收藏状态
 */

public class NewsCommentsRequest extends ParamRequest<String> {
    private String articleIds;

    public NewsCommentsRequest(RequestCallback<String> callback, String articleIds) {
        super(callback);
        this.articleIds = articleIds;
        setCacheTime(1000L);
        setShowToast(false);
    }

    @Override
    public String getUrl() {
        // The formatted result is "apiv1/udata/favorite/articles/status".
        return StringFormatUtils.format("%sudata/favorite/articles/status",
                "apiv1/");
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        // articleIds is sent exactly as the caller passed it, so any joining of several ids
        // happens before construction.
        map.put("ids", articleIds);
        return map;
    }

}
