/*
 * Holds the channel list and turns it into a flat sequence of PremiumResourceEntity rows with
 * advertisement banners mixed in. getPremiumResourceEntity first indexes the ads by position, then
 * walks the channels in order. Before each channel it inserts the ad whose position equals that
 * channel's index, then adds rows chosen by the channel's type. ORIGINAL, NEW_RELEASES,
 * BESTSELLERS, HORI_ENTRY and LIFE_MALL each collapse their topics, tabs or products into one row.
 * REGULAR and ARTICLE_BY_TOPIC add one row per topic, and an unmatched type adds nothing. The
 * HORI_ENTRY branch also appends two fixed tabs through addTabEntity.
 */
package com.qualeno.premium.sub.model.paytab;

import android.text.TextUtils;

import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.helper.utils.common.CollectionUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.sub.model.paytab.child.TabEntity;
import com.qualeno.premium.sub.model.paytab.child.TabListEntity;
import com.qualeno.premium.sub.model.paytab.child.TabPhysicalProductListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PremiumChannelListEntity extends BaseListEntity<PremiumChannelEntity> {
    public List<PremiumChannelEntity> items;

    public PremiumChannelListEntity() {
    }

    @Override
    public List<PremiumChannelEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<PremiumChannelEntity> data) {
        items = data;
    }

    /**
     * Positions are zero-based channel indexes. With ads at positions 0 and 2 and three channels,
     * the output is: ad, channel 0 rows, channel 1 rows, ad, channel 2 rows. An ad whose position
     * is not a valid channel index is never looked up, and if two ads share a position, the later
     * one in the list wins.
     */
    public List<PremiumResourceEntity> getPremiumResourceEntity(AdListEntity adListEntity) {
        Map<Integer, AdEntity> map = new HashMap<>();
        // Ads are read only when getFirstAdEntity is non-null; otherwise the map stays empty and
        // no banner rows are added.
        if (adListEntity.getFirstAdEntity() != null) {
            for (AdEntity adEntity : adListEntity.getResults()) {
                map.put(adEntity.position, adEntity);
            }
        }

        List<PremiumResourceEntity> resourceEntities = new ArrayList<>();

        // index counts channels, not output rows, so ad positions stay tied to channels however
        // many rows a channel expands into.
        int index = 0;
        for (PremiumChannelEntity channelEntity : items) {
            AdEntity adEntity = map.get(index);
            if (adEntity != null) {
                resourceEntities.add(new PremiumResourceEntity(PremiumResourceEntity.ADVERTISEMENT_BANNER, adEntity));
            }
            index++;

            // Type strings are compared ignoring case, so "original" takes this branch too.
            // ORIGINAL, NEW_RELEASES and BESTSELLERS each become one row wrapping the whole topic
            // list, added only when that list has elements.
            if ("ORIGINAL".equalsIgnoreCase(channelEntity.type)) {
                if (CollectionUtils.isNotEmpty(channelEntity.topics)) {
                    PremiumResourceEntity resourceEntity = new PremiumResourceEntity(PremiumResourceEntity.INSIDE_PREMIUM, new PremiumTopicListEntity(channelEntity.topics));
                    resourceEntity.setStickyTitle(channelEntity.title);
                    resourceEntity.setUrl(channelEntity.introduction_url);
                    resourceEntity.setDivider(true);
                    resourceEntities.add(resourceEntity);
                }
            } else if ("NEW_RELEASES".equalsIgnoreCase(channelEntity.type)) {
                if (CollectionUtils.isNotEmpty(channelEntity.topics)) {
                    PremiumResourceEntity resourceEntity = new PremiumResourceEntity(PremiumResourceEntity.NEW_PREMIUM, new PremiumTopicListEntity(channelEntity.topics));
                    resourceEntity.setStickyTitle(channelEntity.title);
                    resourceEntity.setUrl(channelEntity.introduction_url);
                    resourceEntity.setDivider(true);
                    resourceEntities.add(resourceEntity);
                }
            } else if ("REGULAR".equalsIgnoreCase(channelEntity.type) && channelEntity.topics != null) {
                int index2 = 0;
                // A null topics list adds no rows; each topic gets its own row, and only the
                // last one is marked as a divider.
                for (PremiumTopicEntity topicEntity : channelEntity.topics) {
                    // The one-argument constructor tags the row REGULAR_PREMIUM.
                    PremiumResourceEntity resourceEntity = new PremiumResourceEntity(topicEntity);
                    resourceEntity.setStickyTitle(channelEntity.title);
                    resourceEntity.setUrl(channelEntity.introduction_url);
                    index2++;
                    // For three topics the counter runs 1, 2, 3, so this is true only on the third
                    // pass. An empty list adds no rows.
                    resourceEntity.setDivider(index2 == channelEntity.topics.size());
                    resourceEntities.add(resourceEntity);
                }
            } else if ("BESTSELLERS".equalsIgnoreCase(channelEntity.type)) {
                if (CollectionUtils.isNotEmpty(channelEntity.topics)) {
                    PremiumResourceEntity resourceEntity = new PremiumResourceEntity(PremiumResourceEntity.BESTSELLERS_PREMIUM, new PremiumTopicListEntity(channelEntity.topics));
                    resourceEntity.setStickyTitle(channelEntity.title);
                    resourceEntity.setUrl(channelEntity.introduction_url);
                    resourceEntity.setDivider(true);
                    resourceEntities.add(resourceEntity);
                }
            } else if ("ARTICLE_BY_TOPIC".equalsIgnoreCase(channelEntity.type) && channelEntity.topics != null) {
                int index2 = 0;
                // Same per-topic expansion as REGULAR, tagged ARTICLE_BY_TOPIC; a null topics list
                // adds no rows.
                for (PremiumTopicEntity topicEntity : channelEntity.topics) {
                    PremiumResourceEntity resourceEntity = new PremiumResourceEntity(PremiumResourceEntity.ARTICLE_BY_TOPIC, topicEntity);
                    resourceEntity.setStickyTitle(channelEntity.title);
                    resourceEntity.setUrl(channelEntity.introduction_url);
                    index2++;
                    resourceEntity.setDivider(index2 == channelEntity.topics.size());
                    resourceEntities.add(resourceEntity);
                }
            } else if ("HORI_ENTRY".equalsIgnoreCase(channelEntity.type)) {
                if (CollectionUtils.isNotEmpty(channelEntity.tabs)) {
                    // tabEntities refers to the channel's own list, so the two extra tabs land in
                    // channelEntity.tabs itself. A later call finds the purchased tab at the end
                    // and adds nothing more.
                    List<TabEntity> tabEntities = channelEntity.tabs;
                    addTabEntity(tabEntities);
                    PremiumResourceEntity resourceEntity = new PremiumResourceEntity(PremiumResourceEntity.TAB, new TabListEntity(tabEntities));
                    resourceEntity.setDivider(true);
                    resourceEntities.add(resourceEntity);
                }
            } else if ("LIFE_MALL".equalsIgnoreCase(channelEntity.type)) {
                if (CollectionUtils.isNotEmpty(channelEntity.physical_products)) {
                    // Unlike the topic branches, the link is a fixed shop URI rather than the
                    // channel's introduction_url, and rightText comes from the premium_view_more
                    // string resource.
                    PremiumResourceEntity resourceEntity = new PremiumResourceEntity(PremiumResourceEntity.LIFE_MALL, new TabPhysicalProductListEntity(channelEntity.physical_products));
                    resourceEntity.setDivider(true);
                    resourceEntity.setStickyTitle(channelEntity.title);
                    resourceEntity.setUrl("app://host.example/shop/items");
                    resourceEntity.setRightText(ResourceUtils.getString(ResourceIds.StringRes.premium_view_more));
                    resourceEntities.add(resourceEntity);
                }
            }
        }
        return resourceEntities;
    }

    // Appends the life and purchased tabs unless the list already ends with the purchased tab.
    private void addTabEntity(List<TabEntity> tabEntities) {
        // The isEmpty check runs before get(size - 1), so that call never happens on an empty
        // list. TextUtils.equals compares the last uri and also accepts a null uri.
        if (tabEntities == null || tabEntities.isEmpty() || !TextUtils.equals(tabEntities.get(tabEntities.size() - 1).uri, "app://host.example/purchased")) {
            TabEntity lifeEntity = new TabEntity();
            lifeEntity.title = "生活";
            lifeEntity.icon_url = "https://img.example/596ba93c-7b3b-4c81-a3da-5d3f8032af77.png";
            lifeEntity.night_icon_url = "https://img.example/6e192186-fe4b-48a7-9d90-357518b4c1bd.png";
            lifeEntity.uri = "app://host.example/shop/items";
            tabEntities.add(lifeEntity);

            TabEntity buyEntity = new TabEntity();
            buyEntity.title = "已购";
            buyEntity.uri = "app://host.example/purchased";
            // Only the purchased tab sets need_login; the life tab leaves it unset.
            buyEntity.need_login = true;
            buyEntity.icon_url = "https://img.example/a4675348-28f5-4711-aeb7-124cd10b5b70.png";
            buyEntity.night_icon_url = "https://img.example/469a579d-1fd5-4e62-9a66-d53884e804eb.png";
            tabEntities.add(buyEntity);
        }
    }
}
