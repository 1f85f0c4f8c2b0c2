/*
 * Turns a member-resource response body into one flat list of BaseGroupEntity rows, in the order
 * the sections appear. parse reads each top-level entry: entries with a resource field become a
 * single ad, some section keys are built inline, and the sub-items of other sections go to
 * parseResourceGroups, which picks entity types from each sub-item's resource_type and the section
 * key. Rows are grouped as a MemberBarEntity followed by content rows, with setShadow flags chosen
 * by position in the group. Ads are passed to AdLoader.load as soon as they are parsed.
 */
package com.qualeno.member.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.advertisement.loader.AdLoader;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.member.parser.MemberBondParser;
import com.qualeno.member.model.ArticleEntity;
import com.qualeno.member.model.ContentConfigEntity;
import com.qualeno.member.model.MemberBondEntity;
import com.qualeno.member.model.MemberInfoEntity;
import com.qualeno.member.model.MemberPrivilegeListEntity;
import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.MemberBarEntity;
import com.qualeno.member.model.shit.ResourceAdEntity;
import com.qualeno.member.model.shit.ResourceAdListEntity;
import com.qualeno.member.model.shit.ResourceArticleEntity;
import com.qualeno.member.model.shit.ResourceArticleListEntity;
import com.qualeno.member.model.shit.ResourceGroupListEntity;
import com.qualeno.member.model.shit.ResourceTopicEntity;
import com.qualeno.member.model.shit.TopicEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberResourceParser implements BulletinParserResult {
    @Override
    public Object parse(String bodyString) throws ParseException {
        List<BaseGroupEntity> items = new ArrayList<>();
        // Any exception, such as a body that is not JSON or a missing top-level items array, is
        // printed and swallowed, and the rows gathered up to that point are returned.
        try {
            JSONObject object = new JSONObject(bodyString);
            JSONArray jsonArray = object.optJSONArray("items");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemJSONObject = jsonArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped instead of stopping the parse.
                if(itemJSONObject == null){
                    continue;
                }
                // An entry with a resource field is handled as a single ad whatever its key.
                if(itemJSONObject.has("resource")){
                    BaseGroupEntity resourceGroupEntity = parseResourceAd(itemJSONObject);
                    items.add(resourceGroupEntity);
                }else{
                    String title = itemJSONObject.optString("title");
                    String url = itemJSONObject.optString("uri");
                    String key = itemJSONObject.optString("key");
                    String subTitle = itemJSONObject.optString("sub_title");
                    itemJSONObject.optString("channel_type");
                    // can_receive defaults to true and style to 1 when absent; can_receive is
                    // passed on and inverted into the article list's receive flag.
                    boolean canReceive = itemJSONObject.optBoolean("can_receive",true);
                    int style =  itemJSONObject.optInt("style",1);
                    // A bond section becomes a MemberBarEntity with the section title and uri,
                    // then one row per bond, added only when at least one bond parses. The bar
                    // gets flags (true,true,true,false), each bond (true,false,true,false), and
                    // the last bond is then reset to (true,false,true,true). The reset works on
                    // the object already in the row list; with a single bond, that bond ends with
                    // the last pattern.
                    if(TextUtils.equals("recommend-fund",key)){
                        List<MemberBondEntity> bondEntities = new MemberBondParser().parseBondList(itemJSONObject.optString("items"));
                        if(bondEntities!=null&&!bondEntities.isEmpty()){
                            MemberBarEntity barEntity = new MemberBarEntity(title);
                            barEntity.url = url;
                            barEntity.setShadow(true,true,true,false);
                            items.add(barEntity);
                            for (MemberBondEntity bondEntity : bondEntities) {
                                bondEntity.setShadow(true,false,true,false);
                                items.add(bondEntity);
                            }
                            bondEntities.get(bondEntities.size()-1).setShadow(true,false,true,true);
                        }
                    }else if(TextUtils.equals("ad",key)){
                        // As on the home page, an ad section becomes one row only when it holds
                        // ads, each loaded with its own id first.
                        ResourceAdListEntity resourceAdListEntity = JSON.parseObject(itemJSONObject.toString(), ResourceAdListEntity.class);
                        if(resourceAdListEntity!=null&&resourceAdListEntity.items!=null&&!resourceAdListEntity.items.isEmpty()){
                            for (AdEntity ad : resourceAdListEntity.items) {
                                AdLoader.load(ad,ad.id);
                            }
                            items.add(resourceAdListEntity);
                        }
                    }else if(TextUtils.equals("user-vip",key)){
                        // Each member info entry becomes its own row; nothing is added when
                        // fastjson returns null.
                        List<MemberInfoEntity> memberInfos = JSON.parseArray(itemJSONObject.optString("items"), MemberInfoEntity.class);
                        if(memberInfos!=null){
                            items.addAll(memberInfos);
                        }
                    }else if(TextUtils.equals("privilege",key)){
                        List<MemberPrivilegeListEntity>  privileges = JSON.parseArray(itemJSONObject.optString("items"), MemberPrivilegeListEntity.class);
                        if(privileges!=null&&!items.isEmpty()){
                            for (MemberPrivilegeListEntity privilege : privileges) {
                                privilege.resource_title = title;
                            }
                        }
                        // Privilege entries are appended one row each; a null result from fastjson
                        // adds nothing.
                        if(privileges!=null){
                            items.addAll(privileges);
                        }
                    }else{
                        JSONArray jsonArraySubList = itemJSONObject.optJSONArray("items");
                        if (jsonArraySubList != null&&jsonArraySubList.length() != 0) {
                            //处理下自定义专栏的配置文件
                            if(TextUtils.equals("custom-article",key)){
                                MemberBarEntity barEntity = new MemberBarEntity(title);
                                barEntity.setShadow(true,true,true,false);
                                items.add(barEntity);
                                ResourceGroupListEntity resourceGroupListEntity = new ResourceGroupListEntity();
                                resourceGroupListEntity.setResourceType("group");
                                resourceGroupListEntity.setStyle(2);
                                List<ContentConfigEntity> contentConfigEntities = new ArrayList<>();
                                for (int i1 = 0; i1 < jsonArraySubList.length(); i1++) {
                                    ContentConfigEntity config = new ContentConfigEntity();
                                    JSONObject jsonObject1 = jsonArraySubList.optJSONObject(i1);
                                    config.name = jsonObject1.optString("title");
                                    config.uri = jsonObject1.optString("uri");
                                    config.img_uri = jsonObject1.optString("image_uri");
                                    contentConfigEntities.add(config);
                                }
                                resourceGroupListEntity.setItems(contentConfigEntities);
                                resourceGroupListEntity.setShadow(true,false,true,true);
                                items.add(resourceGroupListEntity);
                            }
                            boolean isNoneSubData = true;
                            // Each sub-item is parsed with the section's title, uri, key,
                            // sub_title and can_receive; its rows are appended in order and
                            // group-list rows take the section's style.
                            for (int n = 0; n < jsonArraySubList.length(); n++) {
                                JSONObject subItemJSONObject = jsonArraySubList.optJSONObject(n);
                                List<BaseGroupEntity>  resourceGroups =
                                        parseResourceGroups(subItemJSONObject,title,url,key,subTitle,canReceive);
                                if (isNoneSubData) {
                                    isNoneSubData = resourceGroups.isEmpty();
                                    if(TextUtils.equals("subscribe-update", key)||
                                            TextUtils.equals("today-recommend", key)){
                                        isNoneSubData = true;
                                    }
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
        return items;
    }

    /**
     * Rows depend on both the sub-item's resource_type and the section key. MemberBarEntity rows
     * use the sub-item's own resource_title and resource_url, while content rows carry the section
     * title. The last parameter receives the section's can_receive value.
     */
    private  List<BaseGroupEntity> parseResourceGroups(JSONObject jsonObject,String title,String url,String key,String subTitle,boolean hasReceive) {
        String resourceType = jsonObject.optString("resource_type");
        String mUrl = jsonObject.optString("resource_url");
        String resourceTitle  = jsonObject.optString("resource_title");
        String data = jsonObject.optString("items");
        List<BaseGroupEntity> groups = new ArrayList<>();
            // data is the items value as JSON text; "" when absent and "[]" when empty both give
            // no rows.
            if(!TextUtils.isEmpty(data)&& !TextUtils.equals("[]",data)){
                if (TextUtils.equals("group", resourceType)) {
                    ResourceGroupListEntity resourceGroupListEntity = new ResourceGroupListEntity();
                    resourceGroupListEntity.setItems(JSON.parseArray(data, ContentConfigEntity.class));
                    resourceGroupListEntity.setResourceTitle(title);
                    resourceGroupListEntity.setResourceType(resourceType);
                    resourceGroupListEntity.setUrl(url);
                    groups.add(resourceGroupListEntity);
                }
                // For subscribe-update and vip-articles sections, all articles of a sub-item go
                // into one ResourceArticleListEntity row instead of one row each; other resource
                // types there meet only the group, topic and ad checks.
                if(TextUtils.equals("subscribe-update",key)||
                        TextUtils.equals("vip-articles",key)) {
                    if (TextUtils.equals("article", resourceType)) {
                        List<ArticleEntity> articles = JSON.parseArray(data, ArticleEntity.class);
                        ResourceArticleListEntity resourceArticleListEntity = new ResourceArticleListEntity();
                        resourceArticleListEntity.setItems(articles);
                        resourceArticleListEntity.setResourceTitle(title);
                        resourceArticleListEntity.setResourceType(resourceType);
                        resourceArticleListEntity.setKey(key);
                        resourceArticleListEntity.setSubTitle(subTitle);
                        resourceArticleListEntity.setUrl(url);
                        // The stored flag is the inverse of can_receive: a section without
                        // can_receive defaults to true, so this row gets false.
                        resourceArticleListEntity.setHasReceive(!hasReceive);
                        groups.add(resourceArticleListEntity);
                    }
                }else{
                    // Outside those two keys, article and group-article sub-items become a
                    // MemberBarEntity followed by one row per article, added only when at least
                    // one article parses.
                    if (TextUtils.equals("article", resourceType)||TextUtils.equals("group-article",resourceType)||
                            TextUtils.equals("group-article", resourceType)) {
                        List<ArticleEntity> articles = JSON.parseArray(data, ArticleEntity.class);
                        if(articles!=null&&!articles.isEmpty()){
                            MemberBarEntity barEntity = new MemberBarEntity(resourceTitle);
                            barEntity.url = mUrl;
                            barEntity.setShadow(true,true,true,false);
                            groups.add(barEntity);

                            for (ArticleEntity article : articles) {
                                ResourceArticleEntity resourceArticleEntity = new ResourceArticleEntity();
                                resourceArticleEntity.setItem(article);
                                resourceArticleEntity.setResourceTitle(title);
                                resourceArticleEntity.setResourceType(resourceType);
                                resourceArticleEntity.setParentKey(key);
                                resourceArticleEntity.setShadow(true,false,true,false);
                                groups.add(resourceArticleEntity);
                            }
                            // The last row here is the article just added, because the list was
                            // non-empty and group rows are made only for the group type. Its flags
                            // are switched to (true,false,true,true), matching the last-row
                            // pattern used for bonds.
                            ResourceArticleEntity resourceArticleEntity =  (ResourceArticleEntity)groups.get(groups.size()-1);
                            resourceArticleEntity.setShadow(true,false,true,true);
                        }
                    }
                }
                if (TextUtils.equals("topic", resourceType)) {
                    List<TopicEntity> mTopics = JSON.parseArray(data, TopicEntity.class);
                    for (TopicEntity topic : mTopics) {
                        ResourceTopicEntity resourceTopicEntity = new ResourceTopicEntity();
                        resourceTopicEntity.setItem(topic);
                        resourceTopicEntity.setResourceTitle(title);
                        resourceTopicEntity.setResourceType(resourceType);
                        groups.add(resourceTopicEntity);
                    }
                }
                // Each ad in an ad sub-item is loaded with its own id and becomes its own row.
                if(TextUtils.equals("ad",resourceType)){
                    List<ResourceAdEntity> mAds = JSON.parseArray(data, ResourceAdEntity.class);
                    for (ResourceAdEntity ad : mAds) {
                        AdLoader.load(ad,ad.id);
                        groups.add(ad);
                    }
                }
        }
        return groups;
    }

    /**
     * The resource field is read as JSON text and mapped to a ResourceAdEntity, which is loaded by
     * its id before being returned as one row.
     */
    private BaseGroupEntity parseResourceAd(JSONObject jsonObject) {
        String resourceDataString = jsonObject.optString("resource");
        ResourceAdEntity ad = JSON.parseObject(resourceDataString,ResourceAdEntity.class);
        AdLoader.load(ad,ad.id);
        return ad;
    }

}
