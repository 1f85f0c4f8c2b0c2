package com.qualeno.global.api;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;

/**
 * Counts one Android pageview of a resource of the given type ("live", "shortvideo", ...).
 */
public class PageViewRequest extends ParamRequest<String> {
    private String id;
    private String type;

    public PageViewRequest(String id, String type) {
        setShouldCache(false);
        this.id = id;
        this.type = type;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        // For example, id "7" and type "live" give "apiv1/udata/pageview/live/7/inc?pv_source=android".
        return "apiv1/" + StringFormatUtils.format("udata/pageview/%s/%s/inc?pv_source=android", new Object[]{type, id});
    }
}
