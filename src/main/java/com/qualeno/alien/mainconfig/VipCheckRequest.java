/*
 * Asks the VIP info endpoint whether the user is a normal VIP, yielding a Boolean without toasts.
 * Its own parser overrides JsonModelParser.parse, so the raw reply is inspected field by field
 * instead of being mapped to a model.
 */
package com.qualeno.alien.mainconfig;

import android.text.TextUtils;

import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class VipCheckRequest extends ParamRequest<Boolean> {

    public VipCheckRequest() {
        setShowToast(false);
    }

    @Override
    public BulletinParserResult getParser() {
        return new VipInfoParser(Boolean.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/vipv3/vip_infos";
    }

    private class VipInfoParser extends JsonModelParser {

        @Override
        public Object parse(String s) throws ParseException {
            return parseVipInfo(s);
        }

        public VipInfoParser(Class t) {
            super(t);
        }

        /**
         * Returns true only when current_vip_infos holds JSON with level 0 and vip_type "normal".
         * For example, {"current_vip_infos":{"level":0,"vip_type":"normal"}} gives true, and level
         * 1 gives false. optString turns a nested object into its JSON text, so a string or an
         * object both parse. Empty input, a missing field or malformed JSON gives false.
         */
        public Boolean parseVipInfo(String s) throws ParseException {
            Boolean isNormalVip = false;
            if (TextUtils.isEmpty(s))
                return isNormalVip;
            try {
                JSONObject data = new JSONObject(s);
                String current_vip_infos = data.optString("current_vip_infos", "");
                if (!TextUtils.isEmpty(current_vip_infos)) {
                    JSONObject infos = new JSONObject(current_vip_infos);
                    // The default of -1 ensures a missing level can never match 0.
                    int level = infos.optInt("level", -1);
                    String type = infos.optString("vip_type", "");
                    if (level == 0 && TextUtils.equals(type, "normal"))
                        isNormalVip = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return isNormalVip;
        }
    }
}
