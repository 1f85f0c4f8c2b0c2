/*
 * Maps a resource type string to the entity class used for it: "live" gets the live entity, and
 * "article" or any other value, null included, gets the article entity.
 */
package com.qualeno.member.model.detail;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class ResourceEntityFactory {
    public BaseResourceEntity parseResource(String type, String data) {
        if (TextUtils.equals(type, "article")) {
            return JSON.parseObject(data, ResourceArticleEntity.class);
        } else if (TextUtils.equals(type, "live")) {
            return JSON.parseObject(data, ResourceLiveEntity.class);
        } else {
            return JSON.parseObject(data, ResourceArticleEntity.class);
        }
    }

    /**
     * Kept in step with parseResource, so parceling picks the same class that JSON parsing
     * produced for a type.
     */
    public Class<?> getResourceClass(String type) {
        if (TextUtils.equals(type, "article")) {
            return ResourceArticleEntity.class;
        } else if (TextUtils.equals(type, "live")) {
            return ResourceLiveEntity.class;
        } else {
            return ResourceArticleEntity.class;
        }
    }
}
