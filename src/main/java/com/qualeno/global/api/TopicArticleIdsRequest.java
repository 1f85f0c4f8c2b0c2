/*
 * Fetches the article ids of a premium topic; the id is placed in the path unencoded, and a null
 * id becomes the text null.
 */
package com.qualeno.global.api;

import com.qualeno.rpc.ParamRequest;

public class TopicArticleIdsRequest extends ParamRequest<String> {
    String topicId;

    public TopicArticleIdsRequest(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String getUrl() {
        return String.format("apiv1/premium/topic/%s/article/ids",topicId);
    }

}
