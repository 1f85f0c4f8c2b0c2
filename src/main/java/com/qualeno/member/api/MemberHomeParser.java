/*
 * Turns a member-home response body into a MemberHomeResult: the cursor for the next page,
 * privilege and club data held in their own fields, and a flat list of BaseGroupEntity rows built
 * from the top-level items array. parse walks each section in response order, handles ad sections
 * inline and hands other sub-items to parseResourceGroups, which picks an entity type from the
 * resource type. Ads are passed to AdLoader.load as they are parsed.
 */
package com.qualeno.member.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.advertisement.loader.AdLoader;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.member.model.ArticleEntity;
import com.qualeno.member.model.ContentConfigEntity;
import com.qualeno.member.model.MemberClubGroupListEntity;
import com.qualeno.member.model.MemberHomeResult;
import com.qualeno.member.model.MemberPrivilegeListEntity;
import com.qualeno.member.model.MemberRecommendListEntity;
import com.qualeno.member.model.MemberStreamerListEntity;
import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.MemberImageEntity;
import com.qualeno.member.model.shit.ResourceAdListEntity;
import com.qualeno.member.model.shit.ResourceArticleEntity;
import com.qualeno.member.model.shit.ResourceGroupListEntity;
import com.qualeno.member.model.shit.ResourceTopicEntity;
import com.qualeno.member.model.shit.TopicEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberHomeParser implements BulletinParserResult {
    @Override
    public Object parse(String bodyString) throws ParseException {
        MemberHomeResult result = new MemberHomeResult();
        List<BaseGroupEntity> items = new ArrayList<>();
        // Any exception in this block, such as a body that is not JSON or a missing top-level
        // items array, is printed and swallowed. The rows gathered before it are still set on the
        // result, so bad input yields a partial or empty list rather than a ParseException.
        try {
            JSONObject object = new JSONObject(bodyString);
            JSONArray jsonArray = object.optJSONArray("items");
            // optString falls back to an empty string, so a response without next_cursor leaves ""
            // here rather than null.
            result.nextCursor = object.optString("next_cursor");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject resourceJsonObject = jsonArray.optJSONObject(i);
                String key = resourceJsonObject.optString("key");
                // Ad sections are mapped whole by fastjson. The section becomes one row only when
                // it has at least one ad, and each ad is loaded with its own id before the row is
                // added.
                if(TextUtils.equals("ad",key)){
                    ResourceAdListEntity resourceAdListEntity = JSON.parseObject(resourceJsonObject.toString(), ResourceAdListEntity.class);
                    if(resourceAdListEntity!=null&&resourceAdListEntity.items!=null&&!resourceAdListEntity.items.isEmpty()){
                        for (AdEntity ad : resourceAdListEntity.items) {
                            AdLoader.load(ad,ad.id);
                        }
                        items.add(resourceAdListEntity);
                    }
                }else{
                    String mTitle = resourceJsonObject.optString("title");
                    String mUrl = resourceJsonObject.optString("uri");
                    // style defaults to 1 when the section omits it; it is later set on every
                    // ResourceGroupListEntity made from this section.
                    int style =  resourceJsonObject.optInt("style",1);
                    //data可能为null值
                    JSONArray jsonArraySubList = resourceJsonObject.optJSONArray("items");
                    if (jsonArraySubList != null&&jsonArraySubList.length() != 0) {
                        boolean isNoneSubData = true;
                        for (int n = 0; n < jsonArraySubList.length(); n++) {
                            JSONObject itemJSONObject = jsonArraySubList.optJSONObject(n);
                            String resourceType = itemJSONObject.optString("resource_type");
                            // The sub-item's resource_type is checked first, so privilege and
                            // clubs sub-items are taken even inside a today-recommend section.
                            // They go to result fields, not the row list, and a later sub-item of
                            // the same type replaces an earlier one.
                            if(TextUtils.equals("privilege",resourceType)){
                                result.privilege = JSON.parseObject(itemJSONObject.toString(), MemberPrivilegeListEntity.class);
                            }else if(TextUtils.equals("clubs",resourceType)){
                                result.clubGroup = JSON.parseObject(itemJSONObject.toString(), MemberClubGroupListEntity.class);
                            }else if(TextUtils.equals("today-recommend",key)){
                                MemberRecommendListEntity entity = JSON.parseObject(itemJSONObject.toString(), MemberRecommendListEntity.class);
                                if(entity!=null&&entity.items!=null&&!entity.items.isEmpty()){
                                    items.add(entity);
                                }
                            }else{
                                // Unknown resource types come back as an empty list and add
                                // nothing.
                                List<BaseGroupEntity>  resourceGroups = parseResourceGroups(itemJSONObject,mTitle,mUrl,resourceType);
                                if (isNoneSubData) {
                                    isNoneSubData = resourceGroups.isEmpty();
                                }
                                for (BaseGroupEntity baseGroupEntity : resourceGroups) {
                                    if(baseGroupEntity instanceof ResourceGroupListEntity){
                                        ((ResourceGroupListEntity) baseGroupEntity).setStyle(style);
                                    }
                                    items.add(baseGroupEntity);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned after the try block so the result carries a list even when parsing stopped
        // early.
        result.items = items;
        return result;
    }
    /**
     * 按资源类型把子项转换成列表实体
     */
    private List<BaseGroupEntity> parseResourceGroups(JSONObject jsonObject,String title,String url,String key) {
        // optString returns the items value as JSON text, such as "[{...}]" for an array, or ""
        // when absent; both "" and "[]" count as no data and give an empty list.
        String data = jsonObject.optString("items");
        List<BaseGroupEntity> groups = new ArrayList<>();
        if(!TextUtils.isEmpty(data)&& !TextUtils.equals("[]",data)){
            // A group sub-item folds all its entries into one row, while article, topic and image
            // make one row per entry. The key matches one value, so at most one branch runs.
            if (TextUtils.equals("group", key)) {
                ResourceGroupListEntity resourceGroupListEntity = new ResourceGroupListEntity();
                resourceGroupListEntity.setItems(JSON.parseArray(data, ContentConfigEntity.class));
                resourceGroupListEntity.setResourceTitle(title);
                resourceGroupListEntity.setResourceType(key);
                resourceGroupListEntity.setUrl(url);
                groups.add(resourceGroupListEntity);
            }
            if (TextUtils.equals("article", key)) {
                List<ArticleEntity> articles = JSON.parseArray(data, ArticleEntity.class);
                for (ArticleEntity article : articles) {
                    ResourceArticleEntity resourceArticleEntity = new ResourceArticleEntity();
                    resourceArticleEntity.setItem(article);
                    resourceArticleEntity.setResourceTitle(title);
                    resourceArticleEntity.setResourceType(key);
                    groups.add(resourceArticleEntity);
                }
            }
            if (TextUtils.equals("topic", key)) {
                List<TopicEntity> mTopics = JSON.parseArray(data, TopicEntity.class);
                for (TopicEntity topic : mTopics) {
                    ResourceTopicEntity resourceTopicEntity = new ResourceTopicEntity();
                    resourceTopicEntity.setItem(topic);
                    resourceTopicEntity.setResourceTitle(title);
                    resourceTopicEntity.setResourceType(key);
                    groups.add(resourceTopicEntity);
                }
            }else if(TextUtils.equals("streamer",key)){
                // Streamer rows are mapped from the whole sub-item, so fields beside items are
                // kept.
                MemberStreamerListEntity memberStreamerListEntity = JSON.parseObject(jsonObject.toString(), MemberStreamerListEntity.class);
                groups.add(memberStreamerListEntity);
            }else if(TextUtils.equals("image",key)){
                List<MemberImageEntity> images = JSON.parseArray(data, MemberImageEntity.class);
                for (MemberImageEntity image : images) {
                    // Each image row is tagged with the fixed trace id before it is added.
                    image.traceId = "blue_banner";
                    groups.add(image);
                }
            }
        }
        return groups;
    }
}
