/*
 * Requests a premium topic's info by id with with_html=true on every call. The result type is
 * String, and this class overrides no parser.
 */
package com.qualeno.news.download.request;

import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

//获取专题详情
public class TopicInfoRequest extends ParamRequest<String> {
    private String topicId;

    public TopicInfoRequest(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String getUrl() {
        return "apiv1/"+ String.format("premium/topic/info/%s", topicId);
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("with_html", String.valueOf(true));
        return params;
    }

}
