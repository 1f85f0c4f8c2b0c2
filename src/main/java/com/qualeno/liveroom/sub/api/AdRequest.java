/*
 * Requests the ad list for one channel from the advertising endpoint and parses it into an ad list
 * entity. The answer is cached for 3600000, one hour on the same time scale as the list request's
 * five-minute cache. The ad kinds asked for are narrowed to the internal ones when
 * isInternalAdOnly is set.
 */
package com.qualeno.liveroom.sub.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.request.AdListParser;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class AdRequest extends ParamRequest<AdListEntity> {
    /**
     * Set from the constructor argument and sent as the "channel" parameter.
     */
    private String channel = "";

    public AdRequest(String channel) {
        super();
        setCacheTime(3600000L);
        setCacheEnabled(true);
        this.channel = channel;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        String kind;
        // By default the internal kinds are joined with the general ones; internal-only mode sends
        // just the four internal kinds.
        if (!StatusBarUtils.isInternalAdOnly()) {
            kind = "internal_banner,internal_inline,internal_carousel,internal_fullscreen" + ",banner,inline,carousel,fullscreen,html5,video,topic";
        } else {
            kind = "internal_banner,internal_inline,internal_carousel,internal_fullscreen";
        }
        map.put("channel", channel);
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
