/*
 * List response holding likes; fastjson fills results from the JSON "items" key, and the base list
 * type reaches it through setResults and getResults.
 */
package com.qualeno.messagecenter.sub.model.like;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class LikeListEntity extends BaseListEntity<LikeEntity> {

    @JSONField(name = "items")
    public List<LikeEntity> results;

    @Override
    public void setResults(List<LikeEntity> results) {
        this.results = results;
    }

    @Override
    public List<LikeEntity> getResults() {
        return results;
    }

}
