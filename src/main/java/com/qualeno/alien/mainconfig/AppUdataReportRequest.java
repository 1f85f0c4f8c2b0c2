/*
 * Reports app status data to the udata report endpoint without toasts, and parses the reply into
 * AppUdataEntity. The tabType given at construction decides two things: the value getTabType
 * returns and the request body. A tabType of 0 keeps the base request's parameters. Any other
 * value sends only press_premium_tab, read from the bundle.
 */
package com.qualeno.alien.mainconfig;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.alien.model.AppUdataEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上送app中的状态指标和信息
 */
public class AppUdataReportRequest extends BaseRequest<AppUdataEntity> {

    private int tabType;

    public AppUdataReportRequest(RequestCallback callback, Bundle bundle, int tabType) {
        super(callback, bundle);
        this.tabType = tabType;
        setShowToast(false);
    }

    @Override
    public int getTabType() {
        return tabType;
    }

    @Override
    public JSONObject getJsonParams() {
        if (tabType == 0)
            return super.getJsonParams();
        else {
            JSONObject paramObject = new JSONObject();
            try {
                // Bundle.getLong returns 0 when the key is absent, so a missing value is sent as 0
                // rather than left out.
                paramObject.put("press_premium_tab", bundle.getLong("press_premium_tab"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return paramObject;
        }
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(AppUdataEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/udata/user/appudata/report";
    }
}
