/*
 * Fetches the receive config item and fills a VipReceiveEntity by hand from the reply's 360img,
 * img, url and switch fields. Toasts and cache time are left at the base defaults.
 */
package com.qualeno.alien.mainconfig;

import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.alien.model.VipReceiveEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class VipReceiveRequest extends ParamRequest<VipReceiveEntity> {

    @Override
    public BulletinParserResult getParser() {
        return new VipReceiveParser(VipReceiveEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/kvconfig/items/receiveblue";
    }

    class VipReceiveParser extends JsonModelParser {

        @Override
        public Object parse(String s) throws ParseException {
            return parseVipReceive(s);
        }

        public VipReceiveParser(Class t) {
            super(t);
        }

        /**
         * An entity is always returned. If the JSON is malformed, the error is printed and the
         * entity keeps its defaults. Missing string keys become "" and a missing switch becomes
         * false.
         */
        public VipReceiveEntity parseVipReceive(String s) throws ParseException {
            VipReceiveEntity receiveEntity = new VipReceiveEntity();
            try {
                JSONObject object = new JSONObject(s);
                // The reply key "360img" is stored in img_360, because a Java field name cannot
                // start with a digit.
                receiveEntity.img_360 = object.optString("360img");
                receiveEntity.img = object.optString("img");
                receiveEntity.url = object.optString("url");
                receiveEntity.isSwitch = object.optBoolean("switch", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return receiveEntity;
        }
    }
}
