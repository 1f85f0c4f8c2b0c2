/*
 * Posts a new comment on an interactive as a JSON body built straight from the bundle, and parses
 * the reply as SingleDiscussionEntity.
 */
package com.qualeno.interactive.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.model.comment.DiscussImageEntity;
import com.qualeno.interactive.model.SingleDiscussionEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class InteractiveSubscribeRequest extends BaseRequest<SingleDiscussionEntity> {


    public InteractiveSubscribeRequest(Bundle bundle) {
        super(bundle);
    }

    @Override
    public JSONObject getJsonBody() {
        JSONObject request = new JSONObject();

        try {
            // Bundle.getLong returns 0 when "interactive_id" is absent, and that 0 is sent.
            request.put("interactive_id", bundle.getLong("interactive_id"));
            request.put("from_article", bundle.getBoolean("from_article", false));
            String content = bundle.getString("content");
            // content is left out when it is null or empty.
            if (!TextUtils.isEmpty(content)) {
                request.put("content", content);
            }

            if (bundle.containsKey("images")) {
                DiscussImageEntity[] images = (DiscussImageEntity[]) bundle.getParcelableArray("images");
                if (images != null && images.length > 0) {
                    // The images are turned into JSON text with fastjson and re-read as an
                    // org.json JSONArray, so they are nested as an array rather than as a quoted
                    // string.
                    String json = JSON.toJSONString(images);
                    JSONArray array = new JSONArray(json);
                    request.put("images", array);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any step throws, the object built so far is still returned; a failure while
        // converting images sends the id, the flag and the content without images.
        return request;
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(SingleDiscussionEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/comment/interactive/comments/create";
    }

}
