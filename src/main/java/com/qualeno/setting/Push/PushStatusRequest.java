/*
 * Fetches the device's current do-not-disturb status from the server and parses it into a
 * `PushStatusEntity`. The device is identified by the push registration id stored under "regId".
 * Caching is off, so each fetch goes to the server.
 */
package com.qualeno.setting.Push;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class PushStatusRequest extends ParamRequest<PushStatusEntity> {

    public PushStatusRequest(RequestCallback<PushStatusEntity> callback) {
        super(callback);
        setCacheEnabled(false);
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("device_token", PreferenceUtils.getString("regId"));
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(PushStatusEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/push/nodisturb/status";
    }
}
