/*
 * Posts do-not-disturb settings to the server in one of two modes. The no-arg constructor builds a
 * timezone-only update: the token, app type, timezone and `update_timezone` set to true. The
 * four-argument constructor also sends start, end and status, with `update_timezone` set to false.
 * Both modes turn caching off and parse the reply as a `PushStatusEntity`.
 */
package com.qualeno.setting.Push;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class PushStatusUpdateRequest extends BaseRequest<PushStatusEntity> {

    int startTime;
    int endTime;
    boolean status;
    /**
     * True only for the no-arg constructor; it decides whether the time and status fields go in
     * the body.
     */
    boolean defaultRequest = true;

    public PushStatusUpdateRequest() {
        super();
        setCacheEnabled(false);
    }

    public PushStatusUpdateRequest(RequestCallback callback,int startTime,int endTime,boolean status){
        super(callback);
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        defaultRequest = false;
        setCacheEnabled(false);
    }

    @Override
    public JSONObject getJsonBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("device_token", PreferenceUtils.getString("regId"));
            json.put("app_type", "wscn");
            if (!defaultRequest) {
                json.put("start_time", startTime);
                json.put("end_time", endTime);
                json.put("status", status);
            }

            // 加上时区设置
            TimeZone timeZone = TimeZone.getDefault();
            // The zone id is an IANA name such as "Asia/Shanghai", and it is sent in both modes.
            json.put("time_zone",timeZone.getID());
            // Tells the server whether this request only updates the timezone.
            json.put("update_timezone",defaultRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(PushStatusEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/push/nodisturb/status/updata";
    }


}
