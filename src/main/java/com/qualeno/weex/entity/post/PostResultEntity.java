package com.qualeno.weex.entity.post;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualeno.weex.entity.BaseEntity;
import com.qualeno.weex.entity.FundEntity;
import com.qualeno.weex.entity.TopicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of ifast/posts/{postId}/weex: the funds and topics a post relates to.
 */
public class PostResultEntity extends BaseEntity {
    private List<ResultsEntity> results;

    public List<ResultsEntity> getResults() {
        return results;
    }

    public static class ResultsEntity extends BaseEntity {
        private String type;
        private List<JsonObject> info;

        public String getType() {
            return type;
        }

        /** Each item is read as a FundEntity for type "fund" and as a TopicEntity for "topic". */
        public List<Object> getInfo() {
            List<Object> list = new ArrayList<>();
            Gson gson = new Gson();
            for (JsonObject item : info) {
                list.add(gson.fromJson(item, "topic".equals(type) ? TopicEntity.class : FundEntity.class));
            }
            return list;
        }
    }
}
