/*
 * Fetches the VIP channel configuration from the store endpoint with no parameters and parses it
 * with BannerListParser into a BannerListEntity.
 */
package com.qualeno.member.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.member.model.banner.BannerListEntity;
import com.qualeno.member.model.banner.BannerListParser;
import com.qualeno.rpc.ParamRequest;

public class VipChannelConfigRequest extends ParamRequest<BannerListEntity> {

    @Override
    public BulletinParserResult getResponseParser() {
        return new BannerListParser();
    }

    @Override
    public String buildUrl() {
        return "apiv1/store2/vip/vip_channel_config";
    }
}
