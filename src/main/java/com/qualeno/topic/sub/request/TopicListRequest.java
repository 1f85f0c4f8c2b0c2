/*
 * Fetches one page of topics from the topics path, passes the bundle entries as request parameters
 * and parses the JSON into a TopicListEntity.
 */
package com.qualeno.topic.sub.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.topic.sub.model.TopicListEntity;

import java.util.Map;

public class TopicListRequest extends ParamRequest<TopicListEntity> {

    public TopicListRequest(RequestCallback<TopicListEntity> callback, Bundle mBundle) {
        super(callback, mBundle);
        // Only the first page, which has an empty or absent cursor, is cached, for 600000 ms,
        // which is ten minutes; later pages always go to the network.
        if (TextUtils.isEmpty(mBundle.getString("cursor"))){
            setCacheTime(600000L);
            setCacheEnabled(true);
        }
	}

	@Override
	public Map<String, String> getRequestParams() {
		return getBundleParams();
	}

    @Override
    public BulletinParserResult getParser() {
	    return new JsonModelParser<TopicListEntity>(TopicListEntity.class);
    }

    @Override
    public String getPath() {
	    return "apiv1/content/topics";
    }
}
