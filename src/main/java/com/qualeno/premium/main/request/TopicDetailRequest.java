/*
 * Loads one premium topic by id into a TopicDetailEntity and asks for its HTML content. The two
 * constructors differ only in whether a callback is passed.
 */
package com.qualeno.premium.main.request;

import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class TopicDetailRequest extends ParamRequest<TopicDetailEntity> {
    private String topicId;

    public TopicDetailRequest(String topicId) {
        this.topicId = topicId;
    }

    public TopicDetailRequest(RequestCallback<TopicDetailEntity> callback, String topicId) {
        super(callback);
        this.topicId = topicId;
    }

    @Override
    public String getPath() {
        // Example: topicId "55" gives "apiv1/premium/topic/info/55".
        return "apiv1/" + String.format("premium/topic/info/%s", topicId);
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap();
        // String.valueOf(true) sends with_html as the string "true".
        params.put("with_html", String.valueOf(true));
        return params;
    }

    @Override
    public com.pelviza.network.parser.BulletinParserResult createParser() {
        return new JsonModelParser<>(TopicDetailEntity.class);
    }
}
