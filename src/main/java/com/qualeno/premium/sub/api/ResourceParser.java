/*
 * Maps a banner resource_type to the model class its JSON is parsed into: "ad" gives a
 * PremiumAdEntity, and "topic" or anything else gives a PremiumTopicEntity.
 */
package com.qualeno.premium.sub.api;

import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeno.advertisement.resource.AdLoader;
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;

public class ResourceParser {
    public Parcelable parseResource(String resourceType, String json) {
        if (TextUtils.equals(resourceType, "topic")) {
            return JSON.parseObject(json, PremiumTopicEntity.class);
        } else if (TextUtils.equals(resourceType, "ad")) {
            PremiumAdEntity ad = JSON.parseObject(json, PremiumAdEntity.class);
            // Loading of the ad's content starts as soon as the ad is parsed, keyed by its id.
            AdLoader.loadAndBind(ad, ad.id);
            return ad;
        } else {
            // Unknown or null types fall back to the topic model.
            return JSON.parseObject(json, PremiumTopicEntity.class);
        }
    }

    /**
     * Follows the same branches as parseResource; both must change together when a type is added.
     */
    public static Class<?> resolveResourceClass(String resourceType) {
        if (TextUtils.equals(resourceType, "topic")) {
            return PremiumTopicEntity.class;
        } else if (TextUtils.equals(resourceType, "ad")) {
            return PremiumAdEntity.class;
        } else {
            return PremiumTopicEntity.class;
        }
    }

}
