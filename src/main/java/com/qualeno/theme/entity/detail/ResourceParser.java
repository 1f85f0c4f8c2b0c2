/*
 * Maps a resource type string to the entity class for a feed row's resource, either by parsing
 * JSON into that class with fastjson or by returning the class itself. "article" and any
 * unrecognized type map to ResourceArticleEntity, "live" to ResourceLiveEntity, and both recommend
 * types to ResourceThemeListEntity.
 */
package com.qualeno.theme.entity.detail;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class ResourceParser {

    /**
     * The branches must stay in step with resourceClassOf, because parcel restoring relies on that
     * class; e.g. "newsroom" falls to the last branch and parses as an article.
     */
    public BaseResourceEntity parseResource(String resourceType, String json) {
        if (TextUtils.equals(resourceType, "article")) {
            return (ResourceArticleEntity) JSON.parseObject(json, ResourceArticleEntity.class);
        } else if (TextUtils.equals(resourceType, "live")) {
            return (ResourceLiveEntity) JSON.parseObject(json, ResourceLiveEntity.class);
        } else if (TextUtils.equals(resourceType, "recommend_columns")
                || TextUtils.equals(resourceType, "recommend_themes")) {
            return (ResourceThemeListEntity) JSON.parseObject(json, ResourceThemeListEntity.class);
        } else {
            return (ResourceArticleEntity) JSON.parseObject(json, ResourceArticleEntity.class);
        }
    }

    public Class<?> resourceClassOf(String resourceType) {
        if (TextUtils.equals(resourceType, "article")) {
            return ResourceArticleEntity.class;
        } else if (TextUtils.equals(resourceType, "live")) {
            return ResourceLiveEntity.class;
        } else if (TextUtils.equals(resourceType, "recommend_columns")
                || TextUtils.equals(resourceType, "recommend_themes")) {
            return ResourceThemeListEntity.class;
        } else {
            return ResourceArticleEntity.class;
        }
    }

}
