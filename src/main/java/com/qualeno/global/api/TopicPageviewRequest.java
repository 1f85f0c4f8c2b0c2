/*
 * Asks the server to increment a topic's pageview counter, tagging the source as android; caching
 * is switched off so each view produces a real request.
 */
package com.qualeno.global.api;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;

public class TopicPageviewRequest extends ParamRequest<String> {
    private String topicId;

    public TopicPageviewRequest(String topicId) {
        setShouldCache(false);
        this.topicId = topicId;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "apiv1/" + StringFormatUtils.format("udata/pageview/topic/%s/inc?pv_source=android", new Object[]{topicId});
    }
}
