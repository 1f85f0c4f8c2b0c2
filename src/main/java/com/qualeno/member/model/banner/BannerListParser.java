/*
 * Turns a response body that is a JSON array into a BannerListEntity, with one BannerEntity per
 * element. Each element's resource_type selects a target class, the whole element is bound to that
 * class with fastjson, and "ad" resources are also passed to AdLoader.load. getResourceClass is
 * static because BannerEntity uses the same mapping when it is rebuilt from a Parcel.
 */
package com.qualeno.member.model.banner;

import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.advertisement.loader.AdLoader;
import com.qualeno.member.model.shit.ResourceAdEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerListParser implements BulletinParserResult {


    @Override
    public Object parse(String responseBody) throws ParseException {
        return parseBannerList(responseBody);
    }

    // Parses a JSON array of banners; each resource is parsed by its resource_type
    public BannerListEntity parseBannerList(String jsonStr) throws ParseException {
        BannerListEntity bannerListEntity = new BannerListEntity();
        List<BannerEntity> bannerEntities = new ArrayList<>();
        // Of these calls only the JSONArray constructor throws JSONException, so a body that is
        // not a JSON array is printed and gives a result with an empty list, not a ParseException.
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                BannerEntity bannerEntity = new BannerEntity();
                bannerEntity.resource_type = jsonObject.optString("resource_type");
                // The whole element, resource_type included, is serialised again and bound to the
                // resource class, so resource fields are read from the top level of each element.
                bannerEntity.resource = parseResource(bannerEntity.resource_type, jsonObject.toString());
                bannerEntities.add(bannerEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bannerListEntity.setResults(bannerEntities);
        return bannerListEntity;
    }

    private Parcelable parseResource(String resourceType, String inter) {
        Parcelable parcelable = JSON.parseObject(inter, getResourceClass(resourceType));
        if (TextUtils.equals(resourceType, "ad")) {
            ResourceAdEntity entity = (ResourceAdEntity) parcelable;
            AdLoader.load(entity, entity.id);
        }
        return parcelable;
    }

    /**
     * Null, empty or unknown types map to NormalEntity just as "normal" does; only "ad" maps to
     * ResourceAdEntity.
     */
    public static Class<? extends Parcelable> getResourceClass(String resourceType) {
        if (TextUtils.equals(resourceType, "normal")) {
            return NormalEntity.class;
        } else if (TextUtils.equals(resourceType, "ad")) {
            return ResourceAdEntity.class;
        }
        return NormalEntity.class;
    }
}
