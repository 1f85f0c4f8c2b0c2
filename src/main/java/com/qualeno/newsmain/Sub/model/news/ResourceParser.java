/*
 * Turns a typed JSON resource string into a feed entity. resolveResourceClass maps a type key to a
 * BaseResourceEntity class, and parseResource deserializes into that class with fastjson. Ad
 * resources take their own path, which also hands the parsed entity and its id to AdLoader before
 * returning it.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeno.advertisement.resource.AdLoader;
import com.qualeno.newsmain.Main.model.ResourceMorningPostEntity;
import com.qualeno.newsmain.Sub.model.news.child.TimeEntity;

public class ResourceParser {


    /**
     * Returns whatever fastjson yields, which may be null. Ad payloads are handled here first, so
     * the "ad" branch of resolveResourceClass is reached only when that method is called directly.
     */
    public BaseResourceEntity parseResource(String type, String resource) {
        if (TextUtils.equals(type, "ad")) {
            ResourceAdEntity obj = JSON.parseObject(resource, ResourceAdEntity.class);
            // If parseObject returns null, for example on empty input, loading is skipped.
            if (obj != null) {
                AdLoader.load(obj,obj.getId());
            }
            return obj;
        } else {
            // Unknown types still parse, as ResourceArticleEntity, because resolveResourceClass
            // never returns null.
            return JSON.parseObject(resource, resolveResourceClass(type));
        }
    }

    /**
     * Matches with TextUtils.equals, which accepts null, so a null type matches no key and falls
     * through to the article default. For example, "calendarv2" yields ResourceCalendarListEntity,
     * the same class as "calendar".
     */
    public Class<? extends BaseResourceEntity> resolveResourceClass(String type) {
        if (TextUtils.equals(type, "topic")) {
            return ResourceTopicEntity.class;
        } else if (TextUtils.equals(type, "newsroom")) {
            return ResourceNewsRoomEntity.class;
        } else if (TextUtils.equals(type, "article")) {
            return ResourceArticleEntity.class;
        } else if (TextUtils.equals(type, "ad")) {
            return ResourceAdEntity.class;
        } else if (TextUtils.equals(type, "newsrooms")) {
            return ResourceNewsRoomListEntity.class;
        } else if (TextUtils.equals(type, "live")) {
            return ResourceLiveEntity.class;
        } else if (TextUtils.equals(type, "calendar") || TextUtils.equals(type, "calendarv2")) {
            return ResourceCalendarListEntity.class;
        } else if (TextUtils.equals(type, "audition")) {
            return ResourcePodcastEntity.class;
        } else if (TextUtils.equals(type, "hot-themes")) {
            return ResourceThemeListEntity.class;
        } else if (TextUtils.equals(type, "wits-home-users")) {
            return ResourceWitsEntity.class;
        } else if (TextUtils.equals(type, "vote-interactive") || TextUtils.equals(type, "discuss-interactive")){
            return ResourceInteractiveListEntity.class;
        } else if(TextUtils.equals(type,"theme")){
            return ResourceThemeEntity.class;
        } else if (TextUtils.equals(type, "morning-report")){
            return ResourceMorningPostEntity.class;
        } else if (TextUtils.equals(type, "empty")){
            return TimeEntity.class;
        } else if (TextUtils.equals(type, "recommend")){
            return ResourceRecommendEntity.class;
        } else if (TextUtils.equals(type, "normal")){
            return NormalEntity.class;
        }
        // Default for every key not listed above, including null and any misspelled type.
        return ResourceArticleEntity.class;
    }
}
