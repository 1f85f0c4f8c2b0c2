/*
 * Requests ads for the fixed short-video loading channel from the advertising endpoint, with the
 * same kind filtering and one-hour cache as the channel ad request. No constructor argument picks
 * the channel.
 */
package com.qualeno.liveroom.sub.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.request.AdListParser;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class RelatedVideoRequest extends ParamRequest<AdListEntity> {
    public RelatedVideoRequest() {
        super();
        setCacheTime(3600000L);
        setCacheEnabled(true);
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<String, String>();
        String kind;
        // Internal-only mode keeps only the four internal kinds; otherwise the general kinds are
        // appended.
        if (!StatusBarUtils.isInternalAdOnly()) {
            kind =  "internal_banner,internal_inline,internal_carousel,internal_fullscreen" + ",banner,inline,carousel,fullscreen,html5,video,topic";
        } else {
            kind =  "internal_banner,internal_inline,internal_carousel,internal_fullscreen";
        }
        map.put("channel", "wscn-shortvideo-loading");
        map.put("category", "ownerwscn");
        map.put("andcategory", "android");
        map.put("kind", kind);
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new AdListParser();
    }

    @Override
    public String getUrl() {
        return "apiv1/advertising/ads";
    }
}
