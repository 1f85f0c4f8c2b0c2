/*
 * Fetches the materials of one ad, whose id is read from the bundle's id entry at construction and
 * placed into the path; the reply is parsed straight into an IvankaAdListEntity.
 */
package com.qualeno.advertisement.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * 获取广告物料
 */
public class AdMaterialsRequest extends ParamRequest<IvankaAdListEntity> {
    private String adId;

    public AdMaterialsRequest(Bundle bundle) {
        super(bundle);
        adId = bundle.getString("id");
        setCacheTime(300000L);
    }

    public AdMaterialsRequest(RequestCallback<IvankaAdListEntity> callback, Bundle bundle) {
        super(callback, bundle);
        adId = bundle.getString("id");
    }

    @Override
    public String getPath() {
        // For an id of 42 this yields apiv1/advertising/ads/42/materials.
        return "apiv1/" + StringFormatUtils.format("advertising/ads/%s/materials", adId);
    }

    @Override
    public BulletinParserResult createParser() {
        // A plain JsonModelParser, so unlike the list requests no AdLoader step runs on the
        // result.
        return new JsonModelParser(IvankaAdListEntity.class);
    }
}
