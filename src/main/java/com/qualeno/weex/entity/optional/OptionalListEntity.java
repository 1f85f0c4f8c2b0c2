/*
 * Holds a list of watch-list results; each keeps its raw info JSON and turns it into a typed
 * entity on demand, based on its type.
 */
package com.qualeno.weex.entity.optional;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualeno.weex.entity.BaseEntity;

import java.util.List;

/**
 * 自选基金/专题列表
 */
public class OptionalListEntity extends BaseEntity {
    public static final String OPTIONAL_TYPE_FUND = "fund";
    private List<ResultsEntity> results;

    public void setResults(List<ResultsEntity> results) {
        this.results = results;
    }
    public List<ResultsEntity> getResults() {
        return results;
    }
    public static class ResultsEntity extends BaseEntity{

        private String type;   //类型
        private String childType;  //子类型

        /**
         * info is kept as an untyped JsonObject, so its layout is only checked when getInfo parses
         * it.
         */
        private JsonObject info;

        public void setType(String type) {
            this.type = type;
        }

        public void setChildType(String childType) {
            this.childType = childType;
        }

        public void setInfo(JsonObject info) {
            this.info = info;
        }

        public String getType() {
            return type;
        }

        public String getChildType() {
            return childType;
        }

        public Object getInfo() {
            // type must be non-null here because equals is called on it; only "fund" parses info
            // into an OptionalFundEntity, and any other type returns null.
            if(getType().equals(OPTIONAL_TYPE_FUND)){
                // A new Gson and a new entity are made on each call, so edits to a returned entity
                // are not written back into info.
                Gson gson = new Gson();
                return gson.fromJson(info,OptionalFundEntity.class);
            }
            return null;
        }
    }
}
