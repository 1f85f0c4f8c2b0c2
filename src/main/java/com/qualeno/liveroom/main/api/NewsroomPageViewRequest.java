/*
 * Request that increments the page-view count of one newsroom, sent as a POST without a callback.
 * Caching is disabled so the count request is not answered from cache.
 */
package com.qualeno.liveroom.main.api;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;

public class NewsroomPageViewRequest extends ParamRequest<String> {
    private String newsroomId;
    public NewsroomPageViewRequest(String nid){
        setShouldCache(false);
        newsroomId = nid;
    }

    @Override
    public String getUrl() {
        String prfix = "udata/pageview/newsroom/%s/inc?pv_source=android";
        return "apiv1/" + StringFormatUtils.format(prfix, newsroomId);
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }
}
