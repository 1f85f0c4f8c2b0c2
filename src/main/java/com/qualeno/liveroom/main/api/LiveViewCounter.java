/*
 * Request that increments the page-view count of one short video, sent as a POST with no callback.
 * Caching is turned off so the call is not answered from cache.
 */
package com.qualeno.liveroom.main.api;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;

public class LiveViewCounter extends ParamRequest<String> {
    private String shortVideoId;
    public LiveViewCounter(String shortVideoId){
        setShouldCache(false);
        this.shortVideoId = shortVideoId;
    }

    @Override
    public String getUrl() {
        String prfix = "udata/pageview/shortvideo/%s/inc?pv_source=android";
        // Produces apiv1/udata/pageview/shortvideo/<id>/inc?pv_source=android.
        return "apiv1/" + StringFormatUtils.format(prfix, shortVideoId);
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }
}
